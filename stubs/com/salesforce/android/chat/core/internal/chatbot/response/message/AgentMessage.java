// Stand-in for Salesforce Chat (com.salesforce.service:chat-core), which no registry serves:
// a message an agent or the chat bot sent. Nothing in the app reads its content yet, so it carries none.
package com.salesforce.android.chat.core.internal.chatbot.response.message;

public class AgentMessage {
}
