/*
 * Two vintage-detail loaders for VintageDetailsViewModel, selected by kind. Kind 0 refreshes or
 * clears winery sponsorship data and then counts down loadLatch; any other kind fetches wine
 * highlights into highlightsLiveData. Both swallow their errors, so a failure leaves the related
 * data unchanged.
 */
package app.viewmodels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.crash.CrashReporter;
import app.database.AppDatabase;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WinerySponsorshipDao;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;
import java.util.List;

public final class VintageHighlightsTask implements Runnable
{
	public final Vintage vintage;
	public final VintageDetailsViewModel viewModel;

	public VintageHighlightsTask(final VintageDetailsViewModel viewModel, final Vintage vintage, final int kind) {
		this.kind = kind;
		this.viewModel = viewModel;
		this.vintage = vintage;
	}

	public final int kind;

	@Override
	public final void run() {
		boolean hasNoYear = false;
		switch (this.kind) {
			default: {
				final VintageDetailsViewModel viewModel = this.viewModel;
				final Vintage vintage = this.vintage;
				final UserVintage userVintage = viewModel.userVintage;
				CrashReporter.getInstance().log("GetWineHighlightsEvent");
				try {
					// TextUtils.isEmpty treats a null year like an empty one. A null vintage never
					// sets the flag, so nothing is fetched for it.
					if (vintage != null && TextUtils.isEmpty(vintage.getYear())) {
						hasNoYear = true;
					}
					if (hasNoYear) {
						final Wine local_wine = vintage.getLocal_wine();
						// Highlights are requested only when the user has no local corrections and
						// the wine is not marked non-vintage. A null user vintage or null wine
						// passes its check.
						if ((userVintage == null || userVintage.getLocal_corrections() == null) && (local_wine == null || !Boolean.TRUE.equals(local_wine.getNon_vintage()))) {
							// The request sends the wine id, 0 and 3, the country from preferences
							// and a state code derived from the stored state; either preference
							// may be null.
							final Response response = viewModel.getApi().getWineHighlights(vintage.getWine_id(), 0, 3, viewModel.getSharedPreferences().getString("pref_key_country", null), Address.getStateCode(viewModel.getSharedPreferences().getString("pref_key_state", null), CoreApplication.instance.getResources())).execute();
							// An empty or null list is not posted, so an earlier value stays
							// visible.
							if (response.isSuccessful() && response.body() != null && !((List) response.body()).isEmpty()) {
								((MutableLiveData) viewModel.highlightsLiveData).postValue(response.body());
							}
						}
					}
				}
				catch (IOException ex) {}
				return;
			}
			case 0: {
				final VintageDetailsViewModel viewModel = this.viewModel;
				final Vintage vintage = this.vintage;
				vintage.getId();
				try {
					// A winery with status 3 has its sponsorship loaded; every other case deletes
					// the cached sponsorship rows for the wine's winery id.
					if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null && 3 == vintage.getLocal_wine().getLocal_winery().getStatus()) {
						final Number id = vintage.getLocal_wine().getLocal_winery().getId();
						viewModel.loadWinerySponsorship(id.longValue());
					}
					else {
						try {
							final QueryBuilder queryBuilder = AppDatabase.getDaoSession().getWinerySponsorshipDao().queryBuilder();
							queryBuilder.where(WinerySponsorshipDao.Properties.WineryId.eq(vintage.getLocal_wine().getWinery_id()), new WhereCondition[0]);
							queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
						}
						catch (Exception ex2) {}
					}
				}
				catch (Throwable t) {}
				// The countdown runs after both branches and after any caught Throwable, so errors
				// here do not leave the latch short of this task's count.
				viewModel.loadLatch.countDown();
				return;
			}
		}
	}
}
