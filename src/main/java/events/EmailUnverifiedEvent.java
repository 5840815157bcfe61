package events;

/**
 * The email of the account is not verified yet.
 */
public class EmailUnverifiedEvent {
    public final String email;

    public EmailUnverifiedEvent(String email) {
        this.email = email;
    }
}
