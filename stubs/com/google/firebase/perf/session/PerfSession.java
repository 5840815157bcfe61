// Stand-in for Firebase Performance (firebase-perf), which no registry serves: one session, known
// by its id.
package com.google.firebase.perf.session;

import java.util.UUID;

public class PerfSession {
    public final String sessionId = UUID.randomUUID().toString().replace("-", "");
}
