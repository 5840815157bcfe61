package model;

/** A message the customer sends. */
public class OutgoingMessage {
}
