package model;

/** A value that routes the chat to the right agents. */
public class RoutingField {
}
