// Stand-in for Salesforce Chat (com.salesforce.service:chat-core), which no registry serves: one
// field of a Salesforce record that a chat finds or creates, filled from a pre-chat value.
package com.salesforce.android.chat.core.model;

public class ChatEntityField {
    private final String fieldName;
    private final ChatUserData chatUserData;
    private final boolean doFind;
    private final boolean exactMatch;
    private final boolean doCreate;

    ChatEntityField(Builder builder, String fieldName, ChatUserData chatUserData) {
        this.fieldName = fieldName;
        this.chatUserData = chatUserData;
        this.doFind = builder.doFind;
        this.exactMatch = builder.exactMatch;
        this.doCreate = builder.doCreate;
    }

    public String getFieldName() {
        return fieldName;
    }

    public ChatUserData getChatUserData() {
        return chatUserData;
    }

    public boolean doFind() {
        return doFind;
    }

    public boolean isExactMatch() {
        return exactMatch;
    }

    public boolean doCreate() {
        return doCreate;
    }

    public static class Builder {
        private boolean doFind;
        private boolean exactMatch;
        private boolean doCreate;

        public Builder doFind(boolean doFind) {
            this.doFind = doFind;
            return this;
        }

        public Builder isExactMatch(boolean exactMatch) {
            this.exactMatch = exactMatch;
            return this;
        }

        public Builder doCreate(boolean doCreate) {
            this.doCreate = doCreate;
            return this;
        }

        public ChatEntityField build(String fieldName, ChatUserData chatUserData) {
            return new ChatEntityField(this, fieldName, chatUserData);
        }
    }
}
