/*
 * Reads one vintage by id. It does a deep load into vintageSaveLiveData when initFromDb is true,
 * and otherwise a plain load into matchedVintageLiveData.
 */
package app.viewmodels

import app.database.AppDatabase
import com.soltator.viewModels.VintageDetailsViewModel

class VintageLoader( private val initFromDb: Boolean,private val viewModel: VintageDetailsViewModel,private val id: Long) {
 fun load() {
     if(initFromDb){
         viewModel.vintageSaveLiveData.postValue(AppDatabase.vintageDao().loadDeep(id))
     }else{
         viewModel.matchedVintageLiveData.postValue(AppDatabase.vintageDao().load(id))
     }
 }
}
