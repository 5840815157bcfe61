package events;

import retrofit2.Response;

/**
 * Logging in with Google failed; the response is null when none came back.
 */
public class GoogleLoginFailedEvent {
    public final Response<?> response;

    public GoogleLoginFailedEvent(Response<?> response) {
        this.response = response;
    }
}
