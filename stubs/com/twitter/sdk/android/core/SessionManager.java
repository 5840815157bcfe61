// Stand-in for Twitter Kit (twitter-core), which no registry serves: holds the active session,
// which sign-in (identity/TwitterAuthClient) sets.
package com.twitter.sdk.android.core;

public class SessionManager<T extends Session> {
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }

    public void clearActiveSession() {
        activeSession = null;
    }
}
