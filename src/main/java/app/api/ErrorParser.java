package app.api;

import app.session.UserSession;

/**
 * The Authorization header value of the REST client's interceptors: the OAuth bearer credential.
 */
public final class ErrorParser {

    private ErrorParser() {
    }

    // A null token stands for the signed-in session's access token (the interceptors pass null).
    public static String authorizationHeader(String accessToken) {
        String token = accessToken != null ? accessToken : UserSession.getOauth().getAccessToken();
        return "Bearer " + (token != null ? token : "");
    }
}
