package events;

import retrofit2.Response;

/**
 * Logging in with Facebook failed; the response is null when none came back.
 */
public class FacebookLoginFailedEvent {
    public final Response<?> response;

    public FacebookLoginFailedEvent(Response<?> response) {
        this.response = response;
    }
}
