/*
 * On click, sends positive match-for-you feedback for one wine. It enqueues an MFY_WINE_POS signal
 * with the wine id and the given parameters, tells the activity the feedback was sent, and then
 * logs a wine-screen action that carries the match percentage.
 */
package app.listeners2;

import android.view.View;

import app.analytics.Analytics;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;
import java.util.Map;

public final class PositiveMatchFeedbackClickListener implements View.OnClickListener {
	public final ExplainMatchForYouActivity activity;
	public final long wineId;
	public final Map signalParams;
	public final MatchPercentage matchPercentage;

	public PositiveMatchFeedbackClickListener(ExplainMatchForYouActivity activity, long wineId, HashMap signalParams, MatchPercentage matchPercentage) {
		this.activity = activity;
		this.wineId = wineId;
		this.signalParams = signalParams;
		this.matchPercentage = matchPercentage;
	}

	@Override
	public final void onClick(View view) {
		// signalParams is the map handed to the constructor, not a copy, so changes made to it
		// before a click go into that click's signal.
		SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.MFY_WINE_POS, Long.valueOf(wineId), signalParams));
		activity.onMatchFeedbackSent();
		activity.tracker.track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Positive Match feedback", "Match percentage", matchPercentage.matchPercentage);
	}
}
