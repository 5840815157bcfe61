package events;

/**
 * A user vintage was saved on the server.
 */
public class VintageSavedEvent {
}
