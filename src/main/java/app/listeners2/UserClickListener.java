/*
 * Opens the profile of a review's author from the wine list results. A review with no user shows a
 * long error toast, and a user whose id comes out as 0 is ignored, so the click does nothing.
 */
package app.listeners2;

import android.view.View;
import android.widget.Toast;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import ui.keyboard.CameraConfig;
import soltator.web.app.R;

public final class UserClickListener implements View.OnClickListener {
	public final WineListResultActivity activity;
	public final ReviewBackend backend;

	public UserClickListener(WineListResultActivity activity, ReviewBackend backend) {
		this.activity = activity;
		this.backend = backend;
	}

	@Override
	public final void onClick(View v) {
		User reviewUser = this.backend.user;
		if (reviewUser != null) {
			WineListResultActivity resultActivity = this.activity;
			// The Long id is narrowed to int before the zero check and the profile call.
			int userId = reviewUser.getId().intValue();
			if (userId != 0) {
				CameraConfig.openUserProfile(resultActivity, userId);
			}
		} else {
			Toast.makeText(this.activity.getApplicationContext(), R.string.error, Toast.LENGTH_LONG).show();
		}

	}
}
