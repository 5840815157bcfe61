package uo;

/**
 * Asks the camera screen to show a dialog with this title, message and action.
 */
public class CountryCallback {
    public final String title;
    public final String message;
    public final String action;

    public CountryCallback(String title, String message, String action) {
        this.title = title;
        this.message = message;
        this.action = action;
    }
}
