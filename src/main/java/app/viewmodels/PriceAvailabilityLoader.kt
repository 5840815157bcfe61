/*
 * Loads the cached price availability for one vintage from the local database and posts it; a null
 * result posts nothing.
 */
package app.viewmodels

import app.database.AppDatabase
import com.soltator.viewModels.VintageDetailsViewModel

class PriceAvailabilityLoader(private val vintageId: Long,private val viewModel: VintageDetailsViewModel) {

    fun load() {
        AppDatabase.priceAvailabilityDao().load(vintageId)?.let {
            viewModel.priceAvailabilityLiveData.postValue(
                it
            )
        }
    }
}
