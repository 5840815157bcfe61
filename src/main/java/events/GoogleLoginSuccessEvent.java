package events;

/**
 * Logging in with Google succeeded, with the access token.
 */
public class GoogleLoginSuccessEvent {
    public final String accessToken;

    public GoogleLoginSuccessEvent(String accessToken) {
        this.accessToken = accessToken;
    }
}
