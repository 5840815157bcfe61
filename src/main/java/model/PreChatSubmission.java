package model;

/** The pre-chat fields as the customer submitted them. */
public class PreChatSubmission {
}
