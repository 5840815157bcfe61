package events;

/**
 * Logging in with email succeeded, with the new tokens when they are known.
 */
public class EmailLoginSuccessEvent {
    public final String accessToken;
    public final String refreshToken;

    public EmailLoginSuccessEvent() {
        this.accessToken = null;
        this.refreshToken = null;
    }

    public EmailLoginSuccessEvent(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }
}
