/*
 * Click handler on the user preference screen, switched by mode. Mode 0 scrolls the view pager,
 * with animation, to the tried tab. Any other mode records a tab switch for the grapes id, swaps
 * in the third tab adapter and sets the header to "add a grape".
 */
package app.deeplink;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.UserPreferenceActivity;

import app.adapters.ProfileTabsAdapter;

public final class PreferenceTriedClickListener implements View.OnClickListener {
    public final int mode;
    public final UserPreferenceActivity activity;

    public PreferenceTriedClickListener(UserPreferenceActivity activity, int i) {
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
                        ((ProfileTabsAdapter) viewPager.getAdapter()).indexOfTab(ProfileTabsAdapter.Tab.TRIED),
                        true
                );
                return;
            default:
                UserPreferenceActivity.trackTabSwitch(R.id.grapes);
                activity.setPagerAdapter(activity.thirdTabAdapter);
                activity.binding.headerText.setText(R.string.add_a_grape);
        }
    }
}
