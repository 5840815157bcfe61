package messages;

/** A status message posted on the event bus for the screen on top. */
public class StatusMessage {
}
