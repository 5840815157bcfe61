// Stand-in for Twitter Kit (twitter-core), which no registry serves: holds the active session.
// Sign-in never succeeds here, so nothing sets one unless a test does.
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
