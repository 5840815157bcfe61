/*
 * Posts the number of user vintages stored in AppDatabase to vintageIdFetchLiveData, using
 * postValue so that it can run on a background thread.
 */
package app.viewmodels

import app.database.AppDatabase
import com.soltator.viewModels.VintageDetailsViewModel

class UserVintageCountLoader(
        private val viewModel: VintageDetailsViewModel) {
    operator fun invoke() {
        viewModel.vintageIdFetchLiveData.postValue(AppDatabase.getVintageWrapper().count())
    }
}
