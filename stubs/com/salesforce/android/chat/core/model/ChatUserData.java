// Stand-in for Salesforce Chat (com.salesforce.service:chat-core), which no registry serves: a
// pre-chat value shown to the agent under a label and copied into the named transcript fields.
package com.salesforce.android.chat.core.model;

import java.util.Arrays;
import java.util.List;

public class ChatUserData {
    private final String agentLabel;
    private final Object value;
    private final boolean displayedToAgent;
    private final List<String> transcriptFields;

    public ChatUserData(String agentLabel, Object value, boolean displayedToAgent, String... transcriptFields) {
        this.agentLabel = agentLabel;
        this.value = value;
        this.displayedToAgent = displayedToAgent;
        this.transcriptFields = Arrays.asList(transcriptFields);
    }

    public String getAgentLabel() {
        return agentLabel;
    }

    public Object getValue() {
        return value;
    }

    public boolean isDisplayedToAgent() {
        return displayedToAgent;
    }

    public List<String> getTranscriptFields() {
        return transcriptFields;
    }
}
