package app.util;

import app.session.UserSession;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Hands out the session's REST interface to callers that hold no session reference.
 */
public final class ApiClient {
    private static final ApiClient INSTANCE = new ApiClient();

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public static SoltatorGoRestInterface getService() {
        return UserSession.getRestInterface();
    }
}
