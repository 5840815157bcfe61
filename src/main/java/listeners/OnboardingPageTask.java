package listeners;

import com.soltator.activities.ProfileOnboardingActivity;

import java.util.ArrayList;

import app.analytics.Analytics;
import app.ui2.Onboarding;

/**
 * Tracks the onboarding page that was shown: its step and whether the step is done (read from the
 * store, so it runs off the main thread; inferred from the callers and the other onboarding events).
 */
public final class OnboardingPageTask implements Runnable {
    private final ProfileOnboardingActivity activity;
    private final int position;

    public OnboardingPageTask(ProfileOnboardingActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        ArrayList<Onboarding.OnboardingStep> steps = Onboarding.OnboardingStep.getStepsForCategory(activity.onboardingType);
        if (position < 0 || position >= steps.size()) {
            return;
        }
        Onboarding.OnboardingStep step = steps.get(position);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW,
                "Type", Onboarding.getStepTitle(step), "Completed", Onboarding.isStepCompleted(step));
    }
}
