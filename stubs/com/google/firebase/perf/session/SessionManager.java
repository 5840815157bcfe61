// Stand-in for Firebase Performance (firebase-perf), which no registry serves: holds the current
// session and the application context the gauges are read in.
package com.google.firebase.perf.session;

import android.content.Context;

public class SessionManager {
    public PerfSession perfSession = new PerfSession();
    public Context appContext;

    public void setApplicationContext(Context context) {
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
