/*
 * Finds the vintage for the details page from saved state and posts it to vintageUpdateLiveData. A
 * VINTAGE_ID entry is used directly. Without one, the id comes from the vintage linked to the user
 * vintage stored under LOCAL_USER_VINTAGE_ID.
 */
package app.viewmodels

import app.database.AppDatabase
import com.soltator.viewModels.VintageDetailsViewModel

class VintageInfoPageLoader(
        private val viewModel: VintageDetailsViewModel) {
    operator fun invoke() {
        var vintageId: Long? = viewModel.savedStateHandle.get("VINTAGE_ID")
        if (vintageId == null) {
            val userVintageId = viewModel.savedStateHandle.get<Long>("LOCAL_USER_VINTAGE_ID")
            val userVintage = AppDatabase.getVintageWrapper().load(userVintageId)
            if (userVintage != null && userVintage.getLocal_vintage() != null) {
                vintageId = userVintage.getLocal_vintage().getId()
            }
        }
        // If neither source yields an id, load is called with null and whatever it returns is
        // posted.
        val vintage = AppDatabase.getVintage().load(vintageId)
        viewModel.vintageUpdateLiveData.postValue(vintage)
    }
}
