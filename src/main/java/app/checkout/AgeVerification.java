package app.checkout;

/**
 * The check that the user is of legal drinking age before buying; once confirmed it is kept in
 * the preferences and sent to the server as a user setting.
 */
public final class AgeVerification {

    private AgeVerification() {
    }

    /** Waits for the user's answer to the age check. */
    public interface Listener {
    }
}
