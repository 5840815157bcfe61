package chat.client;

import com.salesforce.android.chat.core.internal.chatbot.response.message.a_2;
import com.salesforce.android.chat.core.internal.chatbot.response.message.b_2;
import com.salesforce.android.chat.core.internal.chatbot.response.message.c_2;

/**
 * Plain text arrives as a String. Agent, file and system messages each keep their own type.
 */
public interface ChatMessageListener {
    void onChatAgentMessage(a_2 message);

    void onChatText(String message);

    void onChatFileMessage(b_2 message);

    void onChatSystemMessage(c_2 message);
}
