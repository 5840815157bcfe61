package model;

/** What the chat is told about the customer. */
public class CustomerInfo {
}
