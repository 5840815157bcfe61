package events;

/**
 * Logging in with Google succeeded.
 */
public class GoogleLoginSucceededEvent {
}
