package app.events;

import retrofit2.Response;

/**
 * Creating or logging in the new account failed; the response is null when none came back. The
 * screen that waits for it hides its progress.
 */
public class RegistrationFailedEvent extends events.HideProgressEvent {
    public final Response<?> response;

    public RegistrationFailedEvent(Response<?> response) {
        this.response = response;
    }
}
