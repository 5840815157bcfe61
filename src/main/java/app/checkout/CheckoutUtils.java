package app.checkout;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;

import soltator.web.app.R;
import ui.dialogs.DialogConfirmListener;

/** Checkout steps shared by the order summary screens. */
public final class CheckoutUtils {

    // The legal drinking age asked for in the age check: 21 in the United States, else 18
    public static final int LEGAL_AGE_US = 21;
    public static final int LEGAL_AGE = 18;

    private CheckoutUtils() {
    }

    /**
     * Asks the user, once, to confirm being of legal drinking age in the country before buying. A
     * yes is stored and sent (DialogConfirmListener, kind 6, which tells the listener when one is
     * given); a no leaves the checkout.
     */
    public static void launch(Activity activity, String countryCode, AgeVerification.Listener listener) {
        if (CoreApplication.instance.getPreferences().getBoolean("pref_key_is_age_verified", false)) {
            return;
        }
        int legalAge = "us".equalsIgnoreCase(countryCode) ? LEGAL_AGE_US : LEGAL_AGE;
        new AlertDialog.Builder(activity)
                .setTitle(R.string.age_verification_title)
                .setMessage(activity.getString(R.string.age_verification_message, legalAge))
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogConfirmListener(listener, 6))
                .setNegativeButton(R.string.no, (dialog, which) -> activity.finish())
                .show();
    }
}
