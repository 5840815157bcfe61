package events;

/**
 * The wines of a winery (by id) were loaded.
 */
public class WineryWinesLoadedEvent {
    public final long wineryId;

    public WineryWinesLoadedEvent(long wineryId) {
        this.wineryId = wineryId;
    }
}
