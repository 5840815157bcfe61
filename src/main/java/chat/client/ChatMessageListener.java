/*
 * Listener contract that splits incoming chat content into agent messages, plain text, file
 * messages and system messages, using message types from the imported response package.
 */
package chat.client;

import com.salesforce.android.chat.core.internal.chatbot.response.message.AgentMessage;
import com.salesforce.android.chat.core.internal.chatbot.response.message.FileMessage;
import com.salesforce.android.chat.core.internal.chatbot.response.message.SystemMessage;

public interface ChatMessageListener {
    void onChatAgentMessage(AgentMessage message);

    void onChatText(String message);

    void onChatFileMessage(FileMessage message);

    void onChatSystemMessage(SystemMessage message);
}
