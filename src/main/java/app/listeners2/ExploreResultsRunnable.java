/*
 * Runnable chosen by type. Type 0 checks whether the Offer-subscribe-storefront band should prompt
 * for an email; if it should and the activity is not finishing, it runs AdapterRefreshRunnable
 * type 1 on the UI thread. Any other type calls refreshResults(false).
 */
package app.listeners2;

import com.soltator.activities.ExploreResultsActivity;

import app.ui2.SubscribeBandController;

public final class ExploreResultsRunnable implements Runnable {
	public final int type;
	public final ExploreResultsActivity activity;

	public ExploreResultsRunnable(ExploreResultsActivity activity, int type) {
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (this.type) {
		case 0: {
			ExploreResultsActivity activity1 = this.activity;
			boolean needsEmail = (new SubscribeBandController("Offer-subscribe-storefront", null, null, null)).shouldPromptEmail(0);
			if (!activity1.isFinishing() && needsEmail) {
				activity1.runOnUiThread(new AdapterRefreshRunnable(activity1, 1));
			}

			return;
		}
		default: {
			this.activity.refreshResults(false);
		} }

	}
}
