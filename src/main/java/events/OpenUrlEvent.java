package events;

/**
 * Asks the screen to open a web page.
 */
public class OpenUrlEvent {
    public final String url;

    public OpenUrlEvent(String url) {
        this.url = url;
    }
}
