// Stand-in for Salesforce Chat (com.salesforce.service:chat-core), which no registry serves: where
// a chat goes (organization, button, deployment, Live Agent pod) and what it sends first.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.model.ChatEntity;
import com.salesforce.android.chat.core.model.ChatUserData;

import java.util.ArrayList;
import java.util.List;

public class ChatConfiguration {
    private final String organizationId;
    private final String buttonId;
    private final String deploymentId;
    private final String liveAgentPod;
    private final List<ChatUserData> chatUserData;
    private final List<ChatEntity> chatEntities;

    ChatConfiguration(Builder builder) {
        this.organizationId = builder.organizationId;
        this.buttonId = builder.buttonId;
        this.deploymentId = builder.deploymentId;
        this.liveAgentPod = builder.liveAgentPod;
        this.chatUserData = builder.chatUserData;
        this.chatEntities = builder.chatEntities;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getButtonId() {
        return buttonId;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public String getLiveAgentPod() {
        return liveAgentPod;
    }

    public List<ChatUserData> getChatUserData() {
        return chatUserData;
    }

    public List<ChatEntity> getChatEntities() {
        return chatEntities;
    }

    public static class Builder {
        private final String organizationId;
        private final String buttonId;
        private final String deploymentId;
        private final String liveAgentPod;
        private List<ChatUserData> chatUserData = new ArrayList<>();
        private List<ChatEntity> chatEntities = new ArrayList<>();

        public Builder(String organizationId, String buttonId, String deploymentId, String liveAgentPod) {
            this.organizationId = organizationId;
            this.buttonId = buttonId;
            this.deploymentId = deploymentId;
            this.liveAgentPod = liveAgentPod;
        }

        public Builder chatUserData(List<ChatUserData> chatUserData) {
            this.chatUserData = chatUserData;
            return this;
        }

        public Builder chatEntities(List<ChatEntity> chatEntities) {
            this.chatEntities = chatEntities;
            return this;
        }

        // The four ids are required, as a chat can't be routed without them.
        public ChatConfiguration build() {
            if (isEmpty(organizationId) || isEmpty(buttonId) || isEmpty(deploymentId) || isEmpty(liveAgentPod)) {
                throw new IllegalArgumentException("Organization ID, Button ID, Deployment ID and Live Agent pod are required");
            }
            return new ChatConfiguration(this);
        }

        private static boolean isEmpty(String s) {
            return s == null || s.isEmpty();
        }
    }
}
