package app.adventureevents;

/**
 * Tells the profile that the user's adventures changed.
 */
public class AdventuresUpdatedEvent {
}
