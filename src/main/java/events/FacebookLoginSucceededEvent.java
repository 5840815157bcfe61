package events;

/**
 * Logging in with Facebook succeeded.
 */
public class FacebookLoginSucceededEvent {
}
