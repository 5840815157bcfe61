package events;

import retrofit2.Response;

/**
 * Logging in with Google failed with this response.
 */
public class GoogleLoginErrorEvent {
    public final Response<?> response;

    public GoogleLoginErrorEvent(Response<?> response) {
        this.response = response;
    }
}
