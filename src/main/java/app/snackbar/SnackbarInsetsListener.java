package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Passes each window-insets update to the snackbar and hands the same insets object back
 * unchanged.
 */
public final class SnackbarInsetsListener implements OnApplyWindowInsetsListener
{
    public final BaseTransientBottomBar snackbar;

    public SnackbarInsetsListener(final BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat insets) {
        this.snackbar.g = insets.getSystemWindowInsetBottom();
        this.snackbar.h = insets.getSystemWindowInsetLeft();
        this.snackbar.i = insets.getSystemWindowInsetRight();
        // This call runs only after all three values are stored, so it reads the new set rather
        // than a mix of old and new.
        this.snackbar.g();
        return insets;
    }
}
