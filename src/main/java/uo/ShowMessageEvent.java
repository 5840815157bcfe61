package uo;

/**
 * A message to show, with the email it concerns (null when none).
 */
public class ShowMessageEvent {
    public final String message;
    public final String email;

    public ShowMessageEvent(String message, String email) {
        this.message = message;
        this.email = email;
    }
}
