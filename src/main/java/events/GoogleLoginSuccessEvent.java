package events;

/**
 * Logging in with Google succeeded, with the access token; the screens that wait for a sign-in
 * take it as a LoginSuccessEvent.
 */
public class GoogleLoginSuccessEvent extends LoginSuccessEvent {

    public GoogleLoginSuccessEvent(String accessToken) {
        super(accessToken);
    }
}
