// Stand-in for Google Play's instant-apps library (Google's Maven only, not served here), which
// Stripe's payment code calls: only the member that it calls.
package com.google.android.instantapps;

import android.content.Context;

public final class InstantApps {
    private InstantApps() {
    }

    /** Whether the app runs as an instant app, as the platform's package manager says. */
    public static boolean isInstantApp(Context context) {
        return context.getPackageManager().isInstantApp();
    }
}
