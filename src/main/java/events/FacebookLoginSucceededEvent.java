package events;

/**
 * Logging in with Facebook succeeded; the screens that wait for any sign-in take it as a
 * LoginSuccessEvent.
 */
public class FacebookLoginSucceededEvent extends LoginSuccessEvent {
}
