package app.callbacks2

import com.soltator.restmanager.vivinomodels.MerchantBackend
import java.util.ArrayList

/**
 * Fetches the merchants of a discover section by id (DiscoverSectionUiParser's merchant sections).
 */
interface MerchantSource {

    suspend fun fetchMerchants(merchantIds: ArrayList<Long>): List<MerchantBackend>
}
