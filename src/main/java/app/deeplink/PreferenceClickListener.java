/*
 * Handles clicks on UserPreferenceActivity. Type 0 records two analytics events from the checked
 * chip and the current pager tab, then opens the style search screen for a result. Any other type
 * tracks a switch to the styles tab, puts the default tab adapter on the pager and relabels the
 * add button. Both branches read and change the activity's binding and chip group directly, so
 * they must run while its views exist.
 */
package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.UserPreferenceStyleSearchActivity;

import app.adapters.ProfileTabsAdapter;
import app.analytics.Analytics;

/**
 * Click listeners of {@link UserPreferenceActivity}; type 0 opens {@link UserPreferenceStyleSearchActivity}
 */
public final class PreferenceClickListener implements View.OnClickListener {
    public final int type;
    public final UserPreferenceActivity activity;

    public PreferenceClickListener(UserPreferenceActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                UserPreferenceActivity userPreferenceActivity = activity;
                // Tab and Subtab come from the UI state at click time. The pager adapter must be a
                // ProfileTabsAdapter, or the cast throws ClassCastException.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION,
                        "Action", "Add",
                        "Tab", UserPreferenceActivity.getSectionTitle(userPreferenceActivity.chipGroup.getCheckedChipId()),
                        "Subtab", ((ProfileTabsAdapter) userPreferenceActivity.binding.viewPager.getAdapter()).getTabTitle(userPreferenceActivity.binding.viewPager.getCurrentItem()));
                Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_SHOW,
                        "Tab", UserPreferenceActivity.getSectionTitle(userPreferenceActivity.chipGroup.getCheckedChipId()),
                        "Page", "Search"
                );
                Intent intent = new Intent(userPreferenceActivity, UserPreferenceStyleSearchActivity.class);
                // The search screen receives the current adapter's object type and always the
                // INTERESTED preference group.
                intent.putExtra("object_type", ((ProfileTabsAdapter) userPreferenceActivity.binding.viewPager.getAdapter()).objectType);
                intent.putExtra("wine_preference_group", WinePreferenceGroup.INTERESTED);
                // The chosen result comes back to UserPreferenceActivity with request code 10.
                userPreferenceActivity.startActivityForResult(intent, 10);
                break;
            default:
                userPreferenceActivity = activity;
                // Always tracks the styles id, whatever chip is currently checked.
                UserPreferenceActivity.trackTabSwitch(R.id.styles);
                userPreferenceActivity.setPagerAdapter(userPreferenceActivity.defaultTabAdapter);
                userPreferenceActivity.binding.addButton.setText(R.string.add_a_style);
                break;
        }
    }
}
