/*
 * Click handler for the unmatched-scan preview. Type 0 logs a feedback-search analytics event and
 * opens WineListForChangeWine; any other type calls the activity's handleSecondaryClick.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import com.soltator.OccurrenceTracker;
import com.soltator.activities.UnmatchedPreviewActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.analytics.Analytics;

import java.io.Serializable;

public final class UnmatchedPreviewClickListener implements View.OnClickListener {
	public final int type;
	public final UnmatchedPreviewActivity activity;

	public UnmatchedPreviewClickListener(UnmatchedPreviewActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (this.type) {
		case 0:
			UnmatchedPreviewActivity previewActivity = this.activity;
			// The event carries one name and value pair: the count stored under API - Match status
			// in OccurrenceTracker.eventCounts.
			Serializable[] properties = {"API - Match status", (Serializable) OccurrenceTracker.eventCounts.get("API - Match status")};
			Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_SEARCH, properties);
			Intent intent = new Intent(previewActivity, WineListForChangeWine.class);
			UserVintage userVintage = previewActivity.userVintage;
			if (userVintage != null) {
				intent.putExtra("local_label_id", userVintage.getLocal_label_id());
			}

			intent.putExtra("ARG_HANDLE_VINTAGE_MASK", true);
			// The local label id is added only when the activity has a user vintage, and the
			// result comes back to the activity under request code 5.
			previewActivity.startActivityForResult(intent, 5);
			return;
		default:
			this.activity.handleSecondaryClick();
		}

	}
}
