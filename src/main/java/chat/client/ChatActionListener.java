/*
 * Callback contract reporting a chat action as accepted, or as rejected with a session state.
 */
package chat.client;

import model.ChatAction;
import model.ChatSessionState;

public interface ChatActionListener {
    void onActionAccepted(ChatAction variable);

    void onActionRejected(ChatSessionState reason);
}
