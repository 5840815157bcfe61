// Stand-in for Firebase Remote Config (firebase-config), which no registry serves: the store of
// the fetch status and time. The field names are those the app's callers use.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;

public class ConfigMetadataClient {
    // The preferences that hold last_fetch_status and last_fetch_time_in_millis.
    public final SharedPreferences a;
    // The lock that every write of the fetch status holds.
    public final Object b = new Object();

    public ConfigMetadataClient(SharedPreferences preferences) {
        this.a = preferences;
    }
}
