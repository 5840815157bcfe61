package events;

/**
 * Asks the application to cancel its notification.
 */
public class CancelNotificationEvent {
}
