package uo;

/**
 * A message about an app update to show.
 */
public class AppUpdateMessageEvent {
    public final String message;

    public AppUpdateMessageEvent(String message) {
        this.message = message;
    }
}
