package events;

import retrofit2.Response;

/**
 * Logging in with Google failed; the response is null when none came back. The screens that wait
 * for a GoogleLoginErrorEvent take it as one.
 */
public class GoogleLoginFailedEvent extends GoogleLoginErrorEvent {

    public GoogleLoginFailedEvent(Response<?> response) {
        super(response);
    }
}
