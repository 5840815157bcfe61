/*
 * LiveData observer for the story-posting activity, with two roles chosen by type. Type 0 reacts
 * to integer state codes. Any other type applies the integer directly as the loading wheel's
 * visibility.
 */
package app.listeners2;

import android.app.Activity;
import androidx.lifecycle.Observer;

import com.soltator.activities.PostUserStoryActivity;
import com.soltator.views.AnimationUtils;

public final class PostStoryObserver implements Observer {
	public final int type;
	public final PostUserStoryActivity activity;

	public PostStoryObserver(PostUserStoryActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void onChanged(Object data) {

		switch (this.type) {
		case 0: {
			PostUserStoryActivity activity = this.activity;
			int it = (Integer) data;
			switch (it) {
			case 3:
				// pendingCount remembers the last state 3 or 4, so the fade-in, preview post and
				// wheel hiding run once per entry into state 3, not on each repeated emission.
				if (activity.pendingCount != it) {
					activity.getBinderView().contentView.animate().alpha(1.0F).start();
					activity.getBinderView().previewContainer.post(new androidx.compose.ui.platform.DispatchRunnable(activity, 14));
					AnimationUtils.hideView(activity.getBinderView().loadingWheel);
				}

				activity.pendingCount = it;
				break;
			case 4:
				// Same guard for state 4: revealContent runs only when arriving from a different
				// state.
				if (activity.pendingCount != it) {
					activity.revealContent();
				}

				activity.pendingCount = it;
				break;
			// State 5 finishes with RESULT_CANCELED. Other values are ignored.
			case 5:
				activity.setResult(Activity.RESULT_CANCELED);
				activity.supportFinishAfterTransition();
			}

			return;
		}
		default: {
			PostUserStoryActivity activity = this.activity;
			int visibility = (Integer) data;
			activity.getBinderView().loadingWheel.setVisibility(visibility);

			return;
		} }

	}
}
