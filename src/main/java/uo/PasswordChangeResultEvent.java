package uo;

/**
 * The result of a password change: the new password when it worked, else the message.
 */
public class PasswordChangeResultEvent {
    public final String password;
    public final String message;

    public PasswordChangeResultEvent(String password, String message) {
        this.password = password;
        this.message = message;
    }
}
