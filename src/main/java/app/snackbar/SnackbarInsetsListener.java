package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import g3.i1_2;
import g3.x_2;

/**
 * Passes each window-insets update to the snackbar and hands the same insets object back
 * unchanged.
 */
public final class SnackbarInsetsListener implements x_2
{
    public final BaseTransientBottomBar snackbar;

    public SnackbarInsetsListener(final BaseTransientBottomBar snackbar) {
        this.snackbar = snackbar;
    }

    @Override
    public final i1_2 a(final View view, final i1_2 insets) {
        this.snackbar.g = insets.c();
        this.snackbar.h = insets.d();
        this.snackbar.i = insets.e();
        // This call runs only after all three values are stored, so it reads the new set rather
        // than a mix of old and new.
        this.snackbar.g();
        return insets;
    }
}
