// Stand-in for Salesforce Chat UI (com.salesforce.service:chat-ui), which no registry serves: the
// chat configuration that the chat screen uses.
package com.salesforce.android.chat.ui;

import com.salesforce.android.chat.core.ChatConfiguration;

public class ChatUIConfiguration {
    private final ChatConfiguration chatConfiguration;

    ChatUIConfiguration(Builder builder) {
        this.chatConfiguration = builder.chatConfiguration;
    }

    public ChatConfiguration getChatConfiguration() {
        return chatConfiguration;
    }

    public static class Builder {
        private ChatConfiguration chatConfiguration;

        public Builder chatConfiguration(ChatConfiguration chatConfiguration) {
            this.chatConfiguration = chatConfiguration;
            return this;
        }

        public ChatUIConfiguration build() {
            if (chatConfiguration == null) {
                throw new IllegalArgumentException("ChatConfiguration is required");
            }
            return new ChatUIConfiguration(this);
        }
    }
}
