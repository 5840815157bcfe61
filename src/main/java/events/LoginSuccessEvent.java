package events;

/**
 * Logging in succeeded, with the access token when it is known.
 */
public class LoginSuccessEvent {
    public final String accessToken;

    public LoginSuccessEvent() {
        this.accessToken = null;
    }

    public LoginSuccessEvent(String accessToken) {
        this.accessToken = accessToken;
    }
}
