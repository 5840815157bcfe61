package events;

/**
 * The sign-up finished.
 */
public class SignUpCompletedEvent {
}
