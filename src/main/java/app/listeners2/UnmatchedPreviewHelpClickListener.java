/*
 * Help button handler for the unmatched-scan preview. It logs a feedback-help analytics event with
 * the current API - Match status count, then opens the NON_MATCH_SCANNING support FAQ through a
 * VIEW intent on a custom-scheme URI.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.OccurrenceTracker;
import com.soltator.SingleClickListener;
import com.soltator.activities.UnmatchedPreviewActivity;

import app.analytics.Analytics;

import java.io.Serializable;

public final class UnmatchedPreviewHelpClickListener extends SingleClickListener {
	public final UnmatchedPreviewActivity activity;

	public UnmatchedPreviewHelpClickListener(UnmatchedPreviewActivity activity) {
		// 2000L is passed to SingleClickListener, which decides when onSingleClick is called.
		super(2000L);
		this.activity = activity;
	}

	@Override
	public final void onSingleClick(View v) {
		UnmatchedPreviewActivity previewActivity = this.activity;
		Serializable[] properties = {"API - Match status", (Serializable) OccurrenceTracker.eventCounts.get("API - Match status")};

		Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW_ANALYZING_FEEDBACK_HELP, properties);
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("supportcenter://faq?article=NON_MATCH_SCANNING"));
		previewActivity.startActivity(intent);
	}
}
