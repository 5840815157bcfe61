/*
 * Resolves which vintage and user vintage the details screen shows from saved-state ids and posts
 * them. It starts from the current LiveData values and replaces the vintage when VINTAGE_ID is
 * present. When LOCAL_USER_VINTAGE_ID is present it loads the user vintage, falling back to that
 * user vintage's local_vintage if no vintage was found. The reads in load() itself are synchronous
 * database calls that block the caller.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import app.database.AppDatabase
import app.crash.CrashReporter
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.viewModels.VintageDetailsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VintageBundleInfoLoader(private val viewModel: VintageDetailsViewModel) {
    fun load() {
        var matchedLocalVintage: Vintage? =
            viewModel.matchedVintageLiveData.value
        var userVintageLocal: UserVintage? =
            viewModel.userVintageSaveLiveData.value
        if (viewModel.savedStateHandle.contains("VINTAGE_ID")) {
            val vId = viewModel.savedStateHandle.get<Long>("VINTAGE_ID")
            if (vId != null) {
                viewModel.vintageId.postValue(vId)
                CrashReporter.getInstance().setCustomKey(vId, "vintageId")
                matchedLocalVintage = AppDatabase.vintageDao().load(vId)
                viewModel.matchedVintageLiveData.postValue(matchedLocalVintage)
                // This background reload posts to matchedVintageLiveData again, so its value may
                // arrive before or after the final post below.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    VintageLoader(false, viewModel, vId).load()
                }
            }
        }
        if (viewModel.savedStateHandle.contains("LOCAL_USER_VINTAGE_ID")) {
            val localUserVintageId: Long? =
                viewModel.savedStateHandle.get<Long>("LOCAL_USER_VINTAGE_ID")
            userVintageLocal = AppDatabase.userVintageDao().load(localUserVintageId)
            if (userVintageLocal != null) {
                // With VINTAGE_ID 7 found in the database, the user vintage's own vintage is
                // ignored and vintage 7 stays selected.
                if (matchedLocalVintage == null) {
                    matchedLocalVintage = userVintageLocal.local_vintage
                    matchedLocalVintage?.let { viewModel.vintageId.postValue(it.id) }
                }
            }
            if (localUserVintageId != null) {
                CrashReporter.getInstance().setCustomKey(localUserVintageId, "localUserVintageId")
            }
        }
        viewModel.apply {
            matchedVintageLiveData.postValue(matchedLocalVintage)
            userVintageSaveLiveData.postValue(userVintageLocal)
            linkedVintageLiveData.postValue(matchedLocalVintage)
        }
    }
}
