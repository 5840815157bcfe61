package events;

import retrofit2.Response;

/**
 * Logging in with email failed; the response is null when none came back.
 */
public class EmailLoginFailedEvent {
    public final Response<?> response;

    public EmailLoginFailedEvent(Response<?> response) {
        this.response = response;
    }
}
