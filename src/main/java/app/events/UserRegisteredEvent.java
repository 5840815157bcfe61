package app.events;

/**
 * A new account was created and logged in: the registration is complete.
 */
public class UserRegisteredEvent extends events.RegistrationCompleteEvent {
}
