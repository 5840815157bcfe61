package app.events;

/**
 * Posted when a vintage of a band is opened, with the band's position on the page.
 */
public class BandPositionEvent {
    public final int position;

    public BandPositionEvent(int position) {
        this.position = position;
    }
}
