package com.soltator.wineexplorer.viewmodels

import com.soltator.retrofit.SoltatorGoRestInterface
import java.io.IOException
import java.util.ArrayList

/**
 * Loads what the discover sections show from the server: the merchants of the given ids. Blocks,
 * so it runs off the main thread (DiscoverSectionViewModel uses the IO dispatcher).
 */
class DiscoverSectionAssetLoader(val api: SoltatorGoRestInterface) {

    /**
     * Null when the request could not be made; else the status and the merchants (an empty list
     * when the server answered with an error).
     */
    fun loadSections(input: ArrayList<Any>): Pair<ApiError, List<*>>? {
        return try {
            val response = api.getMerchants(input).execute()
            if (response.isSuccessful) {
                Pair(ApiError(response.code(), null), response.body() ?: emptyList<Any>())
            } else {
                Pair(ApiError(response.code(), response.errorBody()?.string() ?: response.message()), emptyList<Any>())
            }
        } catch (e: IOException) {
            null
        }
    }
}
