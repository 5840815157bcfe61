package app.events;

/**
 * Posted when an action is deferred because the device is offline.
 */
public class OfflineEvent {
}
