/*
 * Listener contract for chat lifecycle events: start, end, typing changes, received files, agent
 * name and avatar, and messages.
 */
package chat.client;

import chatevents.ChatEvent;
import chatevents.ChatMessageEvent;

public interface ChatEventListener {
    void onChatStarted();

    void onTypingChanged(boolean typing);

    void onChatFileReceived(ChatEvent file);

    void onAgentName(String name);

    void onAgentAvatar(String url);

    void onChatEnded(ChatEvent reason);

    void onChatMessage(ChatMessageEvent message);
}
