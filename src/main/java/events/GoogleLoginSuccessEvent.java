package events;

/**
 * Logging in with Google succeeded, with the access token; the screens that wait for a sign-in
 * take it as a LoginSuccessEvent, the sign-up as a GoogleLoginSucceededEvent.
 */
public class GoogleLoginSuccessEvent extends GoogleLoginSucceededEvent {

    public GoogleLoginSuccessEvent(String accessToken) {
        super(accessToken);
    }
}
