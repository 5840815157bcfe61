package chatevents;

/**
 * A chat message arrived.
 */
public class ChatMessageEvent {
}
