package app.events;

/**
 * The user's notifications (and their badge count) changed.
 */
public class NotificationsUpdatedEvent {
}
