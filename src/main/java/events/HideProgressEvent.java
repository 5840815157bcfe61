package events;

/**
 * Asks the screen to hide its progress overlay.
 */
public class HideProgressEvent {
}
