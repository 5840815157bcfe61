package chatevents;

/**
 * A chat event that has no own type (a received file, the end of a chat).
 */
public class ChatEvent {
}
