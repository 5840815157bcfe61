// Stand-in for Firebase App Check (firebase-appcheck), which no registry serves: the preferences in
// which the last App Check token and its type are kept.
package com.google.firebase.appcheck.internal;

import android.content.Context;
import android.content.SharedPreferences;

public class StorageHelper {
    public static final String TAG = "StorageHelper";

    /** How a stored token is to be read back. */
    public enum TokenType {
        DEFAULT_APP_CHECK_TOKEN,
        UNKNOWN_APP_CHECK_TOKEN
    }

    public final SharedPreferences sharedPreferences;

    public StorageHelper(Context context, String persistenceKey) {
        this.sharedPreferences = context.getSharedPreferences("com.google.firebase.appcheck.store." + persistenceKey, Context.MODE_PRIVATE);
    }
}
