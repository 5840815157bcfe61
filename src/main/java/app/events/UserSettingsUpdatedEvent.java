package app.events;

/**
 * The user's settings were saved on the server.
 */
public class UserSettingsUpdatedEvent {
}
