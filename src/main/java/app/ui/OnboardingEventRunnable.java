/*
 * Reports onboarding analytics for a profile fragment, with mode choosing the event. Mode 0 first
 * refreshes the fragment's onboarding progress and then logs a show event with the basic
 * category's completed step count. Any other mode logs an expand action for the fragment's current
 * onboarding category. Both modes use the fragment's tracker.
 */
package app.ui;

import java.io.Serializable;

import api.Tracker;
import app.analytics.Analytics;
import app.ui2.Onboarding;

public final class OnboardingEventRunnable implements Runnable {
    public final int mode;
    public final ProfileFragment2 owner;

    public OnboardingEventRunnable(final ProfileFragment2 profileFragment2, final int mode) {
        this.mode = mode;
        this.owner = profileFragment2;

    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final ProfileFragment2 profileFragment2 = this.owner;
                profileFragment2.refreshOnboardingProgress();
                final Tracker tracker = profileFragment2.tracker;
                final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.PROFILE_ONBOARDING_SHOW;
                // Event properties are passed as alternating key and value entries in one
                // Serializable array.
                tracker.trackEvent(event, new Serializable[]{"Type", "Progress bar", "Completed items", Onboarding.countCompletedSteps(Onboarding.OnboardingCategory.BASIC)});
                return;
            }
            default: {
                final ProfileFragment2 profileFragment2 = this.owner;
                final Tracker tracker = profileFragment2.tracker;
                final Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION;
                final Onboarding.OnboardingCategory category = profileFragment2.onboardingType;
                // A null onboardingType is sent as an empty Type label but is still passed
                // unchanged to countCompletedSteps.
                tracker.trackEvent(event, new Serializable[]{"Type", category != null ? category.label : "", "Completed items", Onboarding.countCompletedSteps(category), "Action", "Expand"});
                return;
            }
        }
    }
}
