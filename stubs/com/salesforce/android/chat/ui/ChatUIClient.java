// Stand-in for Salesforce Chat UI (com.salesforce.service:chat-ui), which no registry serves: a
// client that opens the chat screen.
package com.salesforce.android.chat.ui;

import android.content.Context;

public interface ChatUIClient {
    void startChatSession(Context context);
}
