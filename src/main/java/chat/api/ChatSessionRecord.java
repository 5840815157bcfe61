/*
 * Immutable holder that ties a session id and display name to a timestamp and a transcript store;
 * the constructor keeps whatever references it gets, nulls included.
 */
package chat.api;

import app.ui2.TranscriptStore;

public final class ChatSessionRecord {
    public final String sessionId;
    public final String displayName;
    public final long timestamp;
    public final TranscriptStore transcript;

    public ChatSessionRecord(String sessionId, String displayName, long timestamp, TranscriptStore transcript) {
        this.sessionId = sessionId;
        this.displayName = displayName;
        this.timestamp = timestamp;
        this.transcript = transcript;
    }
}
