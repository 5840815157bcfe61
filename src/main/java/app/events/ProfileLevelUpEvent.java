package app.events;

/**
 * The user's profile reached a new level.
 */
public class ProfileLevelUpEvent {
}
