/*
 * Click handler on the user preference screen, switched by mode. Mode 0 scrolls the view pager,
 * with animation, to the achievements tab. Any other mode records a tab switch for the regions id,
 * swaps in the second tab adapter and sets the header to "add a region".
 */
package app.deeplink;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.UserPreferenceActivity;

import app.adapters.ProfileTabsAdapter;

public final class PreferenceAchievementsClickListener implements View.OnClickListener {
    public final int mode;
    public final UserPreferenceActivity activity;

    public PreferenceAchievementsClickListener(UserPreferenceActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public void onClick(View listener) {
        switch (mode) {
            case 0:
                ViewPager2 viewPager = activity.binding.viewPager;
                // The index comes from the adapter's tab lookup, not a fixed position; the cast
                // expects the pager's adapter to be a ProfileTabsAdapter.
                viewPager.setCurrentItem(
                        ((ProfileTabsAdapter) viewPager.getAdapter()).indexOfTab(ProfileTabsAdapter.Tab.ACHIEVEMENTS),
                        true
                );
                return;
            default:
                UserPreferenceActivity.trackTabSwitch(R.id.regions);
                activity.setPagerAdapter(activity.secondTabAdapter);
                activity.binding.headerText.setText(R.string.add_a_region);
        }
    }
}
