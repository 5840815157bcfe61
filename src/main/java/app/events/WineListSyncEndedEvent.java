package app.events;

/**
 * The sync of the user's wine list ended.
 */
public class WineListSyncEndedEvent {
}
