/*
 * Sends onboarding analytics. A static helper reports the Facebook sign-in button, and an instance
 * method reports showcase steps, using the shownSteps map as per-view-model memory of steps
 * already sent. Analytics errors are logged, never rethrown.
 */
package app.viewmodels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

public final class OnboardingViewModel extends ViewModel
{
	public MutableLiveData<Map<Integer, Boolean>> shownSteps;

	public OnboardingViewModel() {
		(this.shownSteps = new MutableLiveData<Map<Integer, Boolean>>(new HashMap<Integer, Boolean>())).postValue(new HashMap<Integer, Boolean>());
	}

	public static void trackFacebookSignIn(final int mode) {
		// Mode 1 is reported as "signup"; any other value is reported as "signin".
		if (mode == 1) {
			try {
				Analytics.getInstance().track(Analytics.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signup", true);
			}
			catch (Exception ex) {
				Log.e("r", "Exception : ", ex);
			}
		}
		else {
			try {
				Analytics.getInstance().track(Analytics.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signin", true);
			}
			catch (Exception ex2) {
				Log.e("r", "Exception : ", ex2);
			}
		}
	}

	public final void trackShowcaseStep(int step) {
		try {
			Boolean shown;
			if (this.shownSteps.getValue() == null) {
				shown = null;
			}
			else {
				shown = this.shownSteps.getValue().get(step);
			}
			// each showcase step is reported only once
			if (shown == null || !shown) {
				Analytics.getInstance().track(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Step", step);
				// The map is changed in place without postValue, so observers of shownSteps are
				// not notified. A null map makes put throw, and the catch only logs it.
				this.shownSteps.getValue().put(step, Boolean.TRUE);
			}
		}
		catch (Exception ex) {
			Log.e("r", "Exception : ", ex);
		}
	}
}
