package app.events;

import retrofit2.Response;

/**
 * Creating or logging in the new account failed; the response is null when none came back.
 */
public class RegistrationFailedEvent {
    public final Response<?> response;

    public RegistrationFailedEvent(Response<?> response) {
        this.response = response;
    }
}
