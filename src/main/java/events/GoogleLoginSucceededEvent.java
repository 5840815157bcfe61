package events;

/**
 * Logging in with Google succeeded; SocialLogin posts it as a GoogleLoginSuccessEvent.
 */
public class GoogleLoginSucceededEvent extends LoginSuccessEvent {

    public GoogleLoginSucceededEvent(String accessToken) {
        super(accessToken);
    }
}
