package app.snackbar;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import g3.a_2;
import h3.g_2;

/**
 * Lets accessibility services dismiss the snackbar.
 */
public final class SnackbarAccessibilityDelegate extends a_2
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
            this.snackbar.a();
            // Returning true marks the dismiss action as handled.
            return true;
        }
        // Any other action goes to the default handling.
        return super.performAccessibilityAction(view, action, bundle);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View view, final g_2 info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        // Lists the same action id that performAccessibilityAction handles.
        info.a(1048576);
        info.a.setDismissable(true);
    }
}
