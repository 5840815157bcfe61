package connection;

/**
 * The link of a support chat session to the chat service. The service (Salesforce chat, a stand-in
 * in stubs/) is never reachable here, so no connection carries anything.
 */
public final class ChatConnection {
}
