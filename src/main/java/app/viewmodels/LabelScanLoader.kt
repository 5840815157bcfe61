/*
 * Posts the label scan stored locally under "local_label_id". The presence check uses the
 * arguments bundle, while the id itself is read from savedStateHandle.
 */
package app.viewmodels

import android.os.Bundle
import app.database.AppDatabase
import com.soltator.viewModels.VintageDetailsViewModel

class LabelScanLoader (private val arguments: Bundle,private val viewModel: VintageDetailsViewModel) {
    fun load() {
        if (arguments.containsKey("local_label_id")) {
            viewModel.labelScanLiveData.postValue(
                AppDatabase.labelScanDao().load(
                    viewModel.savedStateHandle.get("local_label_id")
                )
            )
        }
    }
}
