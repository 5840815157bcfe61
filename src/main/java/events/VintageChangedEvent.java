package events;

/**
 * A user vintage changed.
 */
public class VintageChangedEvent {
}
