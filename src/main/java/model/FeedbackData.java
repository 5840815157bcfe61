package model;

/** The customer's rating of a chat. */
public class FeedbackData {
}
