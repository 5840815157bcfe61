/*
 * Sends one analytics event each time a tab becomes selected, with the tab's text as the Tab
 * value. Leaving a tab or reselecting it sends nothing.
 */
package app.feed;

import com.google.android.material.tabs.TabLayout;

import app.analytics.Analytics;

/** Tracks the section tab the user picks on the profile's taste card. */
public final class TasteProfileTabListener implements TabLayout.OnTabSelectedListener {

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // A tab with no text is sent as an empty string, so the event always carries a Tab value.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "Tab",
                "Tab", tab.getText() != null ? tab.getText().toString() : "");
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
