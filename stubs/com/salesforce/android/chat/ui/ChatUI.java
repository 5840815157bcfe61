// Stand-in for Salesforce Chat UI (com.salesforce.service:chat-ui), which no registry serves. A
// client is made from the configuration at once; its chat session opens the chat screen
// (ChatSessionActivity) with the configuration's pre-chat values. No agent answers here.
package com.salesforce.android.chat.ui;

import android.content.Context;

import com.salesforce.android.chat.core.ChatConfiguration;
import com.salesforce.android.service.common.utilities.control.Async;

public class ChatUI {
    private final ChatUIConfiguration configuration;

    private ChatUI(ChatUIConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ChatUI configure(ChatUIConfiguration configuration) {
        return new ChatUI(configuration);
    }

    public ChatUIConfiguration getConfiguration() {
        return configuration;
    }

    public Async<ChatUIClient> createClient(Context context) {
        ChatConfiguration chat = configuration.getChatConfiguration();
        Async<ChatUIClient> async = new Async<>();
        async.setResult(from -> ChatSessionActivity.start(from, chat));
        return async;
    }
}
