package ui;

import android.app.Activity;

import app.ui2.PaymentSheet;

/**
 * The web-page sheet of an order history screen (terms of sale, support pages), created when
 * first asked for and released when the screen is destroyed.
 */
public class ActivityHelper extends PaymentSheet {

    public ActivityHelper(Activity activity) {
        super(activity);
    }

    public void release() {
        destroy();
    }
}
