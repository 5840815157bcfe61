package events;

import retrofit2.Response;

/**
 * Logging in with Facebook failed with this response.
 */
public class FacebookLoginErrorEvent {
    public final Response<?> response;

    public FacebookLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}
