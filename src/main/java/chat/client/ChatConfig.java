/*
 * Serializable chat connection settings built in two steps. First a ChatConfigBuilder is created
 * with a button id; this fixes the org and deployment ids to constant strings and sets a default
 * agent domain. Callers may then replace the domain and add pre-chat and routing fields before
 * passing the builder to the ChatConfig constructor. The constructor copies each reference across
 * as is, so the lists stay shared with the builder, and it sets the visitor name to the constant
 * Visitor whatever the builder holds.
 */
package chat.client;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import model.PreChatField;
import model.RoutingField;

public final class ChatConfig implements Serializable {

    public final List<? extends RoutingField> routingFields;
    public final String liveAgentDomain;
    public final String orgId;
    public final String buttonId;
    public final String deploymentId;
    public final List<? extends PreChatField> preChatFields;
    public final String visitorName;

    public ChatConfig(ChatConfigBuilder builder) {
        this.orgId = builder.orgId;
        this.buttonId = builder.buttonId;
        this.deploymentId = builder.deploymentId;
        this.liveAgentDomain = builder.liveAgentDomain;
        this.preChatFields = builder.preChatFields;
        this.routingFields = builder.routingFields;
        this.visitorName = "Visitor";
    }

    public static final class ChatConfigBuilder {
        public final String orgId;
        public final String buttonId;
        public final String deploymentId;
        public String liveAgentDomain;
        /**
         * Both lists start empty rather than null, so a config built without additions holds empty
         * lists.
         */
        public List<PreChatField> preChatFields = new ArrayList<>();
        public List<RoutingField> routingFields = new ArrayList<>();

        public ChatConfigBuilder(String buttonId) {
            // Only the domain can be replaced after construction, because the three ids are final.
            this.liveAgentDomain = "d.la2-c2-ia2.salesforceliveagent.com";
            this.orgId = "YOUR_ORG_ID";
            this.deploymentId = "YOUR_DEPLOYMENT_ID";
            this.buttonId = buttonId;
        }
    }

}
