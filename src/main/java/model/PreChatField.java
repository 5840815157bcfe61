package model;

/** A field the user fills in before the chat starts. */
public class PreChatField {
}
