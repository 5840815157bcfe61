package history;

/** Asks for the earlier messages of a chat session. */
public class HistoryRequest {
}
