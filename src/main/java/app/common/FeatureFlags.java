package app.common;

import app.auth.AuthManager;

/**
 * Whether an unusable scan may be sent for identification: only a signed-in user's scan can be
 * answered (inferred; nothing else names the condition).
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    public static boolean isEnabled() {
        return AuthManager.isLoggedIn();
    }
}
