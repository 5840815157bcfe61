package model;

/** The state of the chat session's connection; the chat code passes it on without reading it. */
public class ChatSessionState {
}
