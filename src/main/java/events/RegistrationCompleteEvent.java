package events;

/**
 * The registration finished.
 */
public class RegistrationCompleteEvent {
}
