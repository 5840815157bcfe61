/*
 * Menu item handler that ends the style browser with RESULT_OK.
 */
package app.deeplink;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.marketsection.activities.StyleBrowserActivity;

public final class StyleBrowserMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final StyleBrowserActivity activity;

    public StyleBrowserMenuClickListener(StyleBrowserActivity styleBrowserActivity) {
        this.activity = styleBrowserActivity;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        StyleBrowserActivity styleBrowserActivity = this.activity;
        // Result RESULT_OK lets the caller can tell the browser was closed from this
        // menu item.
        styleBrowserActivity.setResult(Activity.RESULT_OK);
        // setResult has to come before finish() for the caller to receive RESULT_OK.
        styleBrowserActivity.finish();
        styleBrowserActivity.supportFinishAfterTransition();
        // Returning true marks the menu click as handled, so no further handling of that item
        // runs.
        return true;
    }
}
