/*
 * Resolves which grape list to show for a vintage and posts it, with the vintage and user vintage,
 * to the details view model. Grapes come from the user's local corrections when any exist,
 * otherwise from the vintage, then from that vintage's local wine. Missing objects are loaded from
 * AppDatabase by id. All four LiveData values are posted at the end, even when the lookups found
 * nothing.
 */
package app.viewmodels

import app.database.AppDatabase
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.viewModels.VintageDetailsViewModel

class SetVintageGrapes(private val userVintage: UserVintage?,
                       private val vintage: Vintage?,
                       private val vintageId: Long,
                       private val grapes: List<Grape>,
                       private val localUserVintageId: Long?,
                       private val viewModel: VintageDetailsViewModel) {
    operator fun invoke() {
        // The parameters are copied into locals because the lookups below may replace them.
        var userVintage = userVintage
        var vintage = vintage
        var vintageId = vintageId
        var resultGrapes = grapes
        // A user vintage is loaded only when none was passed and a local id is available.
        if (userVintage == null && localUserVintageId != null) {
            userVintage = AppDatabase.getVintageWrapper().load(localUserVintageId)
        }
        // User corrections take precedence over catalog data, but only when their grape list is
        // non-empty.
        if (userVintage != null && userVintage.getLocal_corrections() != null && !userVintage.getLocal_corrections().getGrapeList().isEmpty()) {
            userVintage.getLocal_corrections().resetGrapeList()
            resultGrapes = userVintage.getLocal_corrections().getGrapeList()
        } else {
            if (vintage == null) {
                // When the vintage is loaded here, vintageId is replaced by the loaded record's
                // id; if the load returns null, the passed id is kept and posted.
                vintage = AppDatabase.getVintage().load(vintageId)
                if (vintage != null) {
                    vintageId = vintage.getId()
                }
            }
            if (vintage != null) {
                vintage.resetGrapeList()
                resultGrapes = vintage.getGrapeList()
                // Example: a vintage with two grapes posts true to favoriteLiveData; with an empty
                // list nothing is posted there and the wine's grapes are tried instead.
                if (!resultGrapes.isEmpty()) {
                    viewModel.favoriteLiveData.postValue(true)
                } else {
                    // Fall back to the grapes of the wine, if there is one
                    if (vintage.getLocal_wine() != null) {
                        vintage.getLocal_wine().resetGrapeList()
                        resultGrapes = vintage.getLocal_wine().getGrapeList()
                    }
                }
            }
        }
        // When the vintage stays null, the caller's grapes list is posted unchanged.
        viewModel.wineIdLiveData.postValue(vintageId)
        viewModel.matchedVintageLiveData.postValue(vintage)
        viewModel.userVintageSaveLiveData.postValue(userVintage)
        viewModel.grapesLiveData.postValue(resultGrapes)
    }
}
