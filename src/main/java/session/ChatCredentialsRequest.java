package session;

/** What a chat session is started with: the customer's pre-chat answers and routing. */
public class ChatCredentialsRequest {
}
