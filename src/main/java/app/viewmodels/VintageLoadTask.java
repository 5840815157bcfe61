/*
 * Two vintage loaders for VintageDetailsViewModel. The constructor's argument order picks the
 * kind: (vintage, viewModel) loads the match percentage, and (viewModel, vintage) runs a full
 * sync. Each counts down loadLatch when finished, including after an error.
 */
package app.viewmodels;

import app.database.AppDatabase;
import app.jobs.VintageSyncJob;
import retrofit2.Response;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.MatchPercentageBackend;
import com.soltator.viewModels.VintageDetailsViewModel;

import java.io.IOException;

public final class VintageLoadTask implements Runnable
{
	public final Vintage vintage;
	public final VintageDetailsViewModel viewModel;

	public VintageLoadTask(final Vintage vintage, final VintageDetailsViewModel viewModel) {
		this.kind = 0;
		this.vintage = vintage;
		this.viewModel = viewModel;
	}

	public VintageLoadTask(final VintageDetailsViewModel viewModel, final Vintage vintage) {
		this.kind = 1;
		this.viewModel = viewModel;
		this.vintage = vintage;
	}

	public final int kind;

	@Override
	public final void run() {
		switch (this.kind) {
			default: {
				try {
					new VintageSyncJob(this.vintage).execute();
				}
				catch (Throwable t) {}
				this.viewModel.loadLatch.countDown();
				return;
			}
			case 0: {
				// The cached percentage, possibly null, is posted before the request, so observers
				// get the stored value at once.
				final MatchPercentage load = AppDatabase.getDaoSession().getMatchPercentageDao().load(this.vintage.getId());
				this.viewModel.getMatchPercentageLiveData().postValue(load);
				final long id = this.vintage.getId();
				try {
					final Response response = this.viewModel.getApi().getMatchPercentage(CoreApplication.getCurrentUserId(), id).execute();
					if (response.isSuccessful()) {
						// A successful reply with a null body is stored as 0 with a null status.
						// The row is then reloaded, so the posted value is exactly what the
						// database holds.
						AppDatabase.getDaoSession().getMatchPercentageDao().insertOrReplace(new MatchPercentage(id, (response.body() != null) ? ((MatchPercentageBackend) response.body()).matchPercentage : 0, (response.body() != null) ? ((MatchPercentageBackend) response.body()).status : null));
						this.viewModel.getMatchPercentageLiveData().postValue(AppDatabase.getDaoSession().getMatchPercentageDao().load(id));
					}
				}
				catch (IOException ex) {}
				// After an IOException, the cached value posted earlier remains the latest one.
				this.viewModel.loadLatch.countDown();
				return;
			}
		}
	}
}
