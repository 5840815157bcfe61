package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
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
        // The snackbar's own insets listener, on its view, stores the bottom, left and right insets
        // and then updates its margins from all three.
        ViewCompat.dispatchApplyWindowInsets(this.snackbar.getView(), insets);
        return insets;
    }
}
