/*
 * Immutable pairing of one ChatConfig with the ChatConnection used for that session.
 */
package chat.client;

import connection.ChatConnection;

public final class ChatSession {
    public final ChatConfig config;
    public final ChatConnection connection;

    public ChatSession(ChatConfig config, ChatConnection connection) {
        this.config = config;
        this.connection = connection;
    }
}
