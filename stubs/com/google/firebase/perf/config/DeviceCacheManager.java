// Stand-in for Firebase Performance (firebase-perf), which no registry serves: the preferences in
// which the library keeps its settings between runs.
package com.google.firebase.perf.config;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceCacheManager {
    public SharedPreferences sharedPref;
}
