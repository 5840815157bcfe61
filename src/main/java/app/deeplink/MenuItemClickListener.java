/*
 * Closes a browser screen with RESULT_OK when a menu item is tapped. The constructor's type picks
 * which activity class the host is cast to.
 */
package app.deeplink;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.activities.GrapeBrowserActivity;

/**
 * Handles clicks on {@link MenuItem}s
 */
public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final int type;
    public final BaseActivity activity;


    public MenuItemClickListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Type 0 requires a GrapeBrowserActivity and every other type a StyleBrowserActivity2. A
        // mismatch throws ClassCastException.
        switch (type) {
            case 0:
                final GrapeBrowserActivity grapeBrowserActivity = (GrapeBrowserActivity) activity;
                // The result is set before finishing so the calling screen receives RESULT_OK
                // rather than the default cancelled result.
                grapeBrowserActivity.setResult(Activity.RESULT_OK);
                grapeBrowserActivity.supportFinishAfterTransition();
                // Returning true marks the click as consumed, so the menu does no further handling
                // of this item.
                return true;
            default:
                StyleBrowserActivity2 styleOverviewActivity = (StyleBrowserActivity2) activity;
                styleOverviewActivity.setResult(Activity.RESULT_OK);
                styleOverviewActivity.supportFinishAfterTransition();
                return true;
        }
    }
}
