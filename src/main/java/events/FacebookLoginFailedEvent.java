package events;

import retrofit2.Response;

/**
 * Logging in with Facebook failed; the response is null when none came back. The screens that wait
 * for a FacebookLoginErrorEvent take it as one.
 */
public class FacebookLoginFailedEvent extends FacebookLoginErrorEvent {

    public FacebookLoginFailedEvent(Response<?> response) {
        super(response);
    }
}
