package app.checkout;

import android.view.View;

/** Work run on a view's UI thread after the current message, as View.post does. */
public final class ViewActions {

    private ViewActions() {
    }

    public static void perform(View view, Runnable action) {
        view.post(action);
    }
}
