/*
 * Observes a winery load result for WineryDetailsActivity. On success, it copies the winery id,
 * SEO name and winery onto the activity, updates the pager adapter if one exists, and rebinds the
 * details. Any other result shows the flipper's error child and picks message texts based on
 * connectivity.
 */
package app.listeners2;

import android.widget.ViewFlipper;

import androidx.lifecycle.Observer;

import com.soltator.activities.WineryDetailsActivity;
import com.soltator.viewModels.WineryDetailsViewModel;
import com.soltator.views.databinding.OfflineScreenBinding;

import app.ui2.NetworkResult;
import app.jobs.WineryWinesJob;
import app.util.NetworkUtils;
import soltator.web.app.R;

public final class WineryStateObserver implements Observer
{
	public final WineryDetailsActivity activity;
	/**
	 * When false, a success also starts app indexing and queues a WineryWinesJob; when true, those
	 * steps are skipped.
	 */
	public final boolean reload;

	@Override
	public final void onChanged(Object o)
	{
		WineryDetailsActivity wineryDetailsActivity = this.activity;
		boolean z = this.reload;
		NetworkResult networkResult = (NetworkResult) o;
		int i = WineryDetailsActivity.NO_SELECTION;
		wineryDetailsActivity.getClass();
		// Anything that is not a Success, whatever its subclass, takes the error path below.
		if (networkResult instanceof NetworkResult.Success)
		{
			WineryDetailsViewModel.WineryData wineryData = (WineryDetailsViewModel.WineryData) ((NetworkResult.Success) networkResult).getBody();
			wineryDetailsActivity.wineryId = wineryData.getWineryId();
			wineryDetailsActivity.seoName = wineryData.getWinerySeo();
			wineryDetailsActivity.winery = wineryData.getWinery();
			WineryDetailsActivity.WineryPagerAdapter wineryPagerAdapter = wineryDetailsActivity.pagerAdapter;
			// The adapter may not exist yet; in that case only the activity fields change before
			// bindWineryDetails runs.
			if (wineryPagerAdapter != null)
			{
				wineryPagerAdapter.winery = wineryDetailsActivity.winery;
				wineryPagerAdapter.notifyDataSetChanged();
			}
			wineryDetailsActivity.bindWineryDetails();
			if (!z)
			{
				wineryDetailsActivity.startAppIndexing(wineryDetailsActivity.winery);
				// The job uses the winery id just copied from the result, so it targets the winery
				// that was loaded.
				wineryDetailsActivity.jobManager.addJob(new WineryWinesJob(wineryDetailsActivity.wineryId, true));
				return;
			}
			return;
		}
		((ViewFlipper) wineryDetailsActivity.views.flipper).setDisplayedChild(2);
		// A failure while online gets the connectivity strings; a failure while offline gets the
		// no-internet and try-again strings.
		if (NetworkUtils.isOnline())
		{
			((OfflineScreenBinding) wineryDetailsActivity.views.offlineScreen).txtErrorMessage.setText(wineryDetailsActivity.getResources().getString(R.string.networkconnectivity_title));
			((OfflineScreenBinding) wineryDetailsActivity.views.offlineScreen).txtTryAgain.setText(wineryDetailsActivity.getResources().getString(R.string.networkconnectivity_desc));
			return;
		}
		((OfflineScreenBinding) wineryDetailsActivity.views.offlineScreen).txtErrorMessage.setText(wineryDetailsActivity.getResources().getString(R.string.no_internet_connection));
		((OfflineScreenBinding) wineryDetailsActivity.views.offlineScreen).txtTryAgain.setText(wineryDetailsActivity.getResources().getString(R.string.try_again_when_you_are_online));
	}

	public WineryStateObserver(WineryDetailsActivity wineryDetailsActivity, boolean z)
	{
		this.activity = wineryDetailsActivity;
		this.reload = z;
	}
}
