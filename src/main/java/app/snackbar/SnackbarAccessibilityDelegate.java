/*
 * Gives a snackbar a dismiss action for accessibility services: node setup advertises that action
 * and marks the node dismissable, and performing it dismisses the snackbar and reports it handled.
 * Any other action falls through to the default handling.
 */
package app.snackbar;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class SnackbarAccessibilityDelegate extends AccessibilityDelegateCompat
{
    public final BaseTransientBottomBar snackbar;

    public SnackbarAccessibilityDelegate(final BaseTransientBottomBar snackbar) {
        super();
        this.snackbar = snackbar;
    }

    @Override
    public final boolean performAccessibilityAction(final View view, final int action, final Bundle bundle) {
        // 1048576 is the accessibility "dismiss" action id
        if (action == 1048576) {
            this.snackbar.dismiss();
            return true;
        }
        return super.performAccessibilityAction(view, action, bundle);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final AccessibilityNodeInfoCompat info) {
        // Base setup runs first so the added action and dismissable flag extend the default node
        // info.
        super.onInitializeAccessibilityNodeInfo(view, info);
        info.addAction(1048576);
        info.setDismissable(true);
    }
}
