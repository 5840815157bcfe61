package app.events;

/**
 * A new account was created and logged in.
 */
public class UserRegisteredEvent {
}
