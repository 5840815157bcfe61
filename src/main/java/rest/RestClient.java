/*
 * A singleton whose instance method and static methods all return the same UserSession REST
 * interface. The interface is looked up on each call and not cached here, so callers see the
 * current session's interface. getUserId reads UserSession in the same way.
 */
package rest;

import app.session.UserSession;

import com.soltator.retrofit.SoltatorGoRestInterface;

/**
 * Hands out the session's REST interface (built by UserSession on ApiConfig's base URL).
 */
public final class RestClient {
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final RestClient INSTANCE = new RestClient();

    private RestClient() {
    }

    public static RestClient getInstance() {
        return INSTANCE;
    }


    public SoltatorGoRestInterface getApi() {
        return getSoltatorGoRestInterface();
    }

    public static SoltatorGoRestInterface getSoltatorGoRestInterface() {
        return UserSession.getRestInterface();
    }

    public static SoltatorGoRestInterface getRestInterface() {
        return getSoltatorGoRestInterface();
    }

    public static SoltatorGoRestInterface getService() {
        return getSoltatorGoRestInterface();
    }

    public static long getUserId() {
        return UserSession.getUserId();
    }
}
