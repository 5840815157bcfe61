package events;

/**
 * A new account was created.
 */
public class AccountCreatedEvent {
}
