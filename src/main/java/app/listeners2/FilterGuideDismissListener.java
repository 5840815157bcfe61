/*
 * When the popup closes, passes the activity's prefs, the key filter_guide_dismissed and true to
 * e_2.m. The SearchWineActivity is read through its LaunchActivity supertype to reach prefs.
 */
package app.listeners2;

import android.support.v4.media.e_2;
import android.widget.PopupWindow;

import com.soltator.activities.LaunchActivity;
import com.soltator.activities.SearchWineActivity;

public final class FilterGuideDismissListener implements PopupWindow.OnDismissListener {
	public final SearchWineActivity activity;

	public FilterGuideDismissListener(SearchWineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss() {

		LaunchActivity launchActivity = this.activity;

		e_2.m(launchActivity.prefs, "filter_guide_dismissed", true);
	}
}
