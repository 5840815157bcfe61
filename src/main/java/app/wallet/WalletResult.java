package app.wallet;

import android.content.Intent;

/**
 * The error answer of the Google Pay screen.
 */
public final class WalletResult {
    // Google Pay's "service unavailable" code; Google Pay is not available to this program
    public static final int UNAVAILABLE = 409;
    public final int statusCode;

    public WalletResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public static WalletResult fromIntent(Intent intent) {
        return new WalletResult(intent != null ? intent.getIntExtra("statusCode", UNAVAILABLE) : UNAVAILABLE);
    }
}
