package com.soltator.wineexplorer.viewmodels

/**
 * The outcome of a discover section load: the HTTP status code (-1 when no response came) and the
 * error text, null when the load succeeded.
 */
data class ApiError(val code: Int, val message: String?) {

    val isError: Boolean
        get() = message != null || code !in 200..299
}
