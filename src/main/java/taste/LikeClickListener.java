/*
 * Runs the click action chosen by the id given at construction. Id 21 smooth-scrolls the
 * activity's pager to the index its ProfileTabsAdapter reports for the LIKE tab.
 */
package taste;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.soltator.marketsection.activities.UserPreferenceActivity;

import app.adapters.ProfileTabsAdapter;

// Click listeners of the taste preference screen, chosen by id.
public final class LikeClickListener implements View.OnClickListener {
    public final UserPreferenceActivity activity;
    public final int id;

    public LikeClickListener(UserPreferenceActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 21: {
                // Opens the LIKE tab, wherever the adapter places it.
                ViewPager2 viewPager = activity.binding.pager;
                // The cast assumes the pager's adapter is a ProfileTabsAdapter; a null adapter
                // fails with NullPointerException when indexOfTab is called.
                viewPager.setCurrentItem(((ProfileTabsAdapter) viewPager.getAdapter()).indexOfTab(ProfileTabsAdapter.Tab.LIKE), true);
                break;
            }
            default:
                // A wrong id fails only when the view is tapped, not when the listener is built.
                throw new IllegalStateException("Unknown listener id " + id);
        }
    }
}
