// Stand-in for Salesforce Chat UI (com.salesforce.service:chat-ui), which no registry serves. The
// Live Agent service can't be reached from here: creating a client always ends in an error, as it
// would with the service out of reach.
package com.salesforce.android.chat.ui;

import android.content.Context;

import com.salesforce.android.service.common.utilities.control.Async;

import java.io.IOException;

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
        String pod = configuration.getChatConfiguration().getLiveAgentPod();
        return Async.failed(new IOException("Live Agent can't be reached: " + pod));
    }
}
