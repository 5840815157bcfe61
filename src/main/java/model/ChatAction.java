package model;

/** An action of the chat that the service accepted. */
public class ChatAction {
}
