// Stand-in for Salesforce Chat (com.salesforce.service:chat-core), which no registry serves:
// a file the agent sent into the chat. Nothing in the app reads its content yet, so it carries none.
package com.salesforce.android.chat.core.internal.chatbot.response.message;

public class FileMessage {
}
