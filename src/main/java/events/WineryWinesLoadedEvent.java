package events;

/**
 * The wines of a winery (by id) were loaded. The winery page hears it as the winery's details
 * update (TranslationContextListener, the name its subscriber gives this event).
 */
public class WineryWinesLoadedEvent extends TranslationContextListener {

    public WineryWinesLoadedEvent(long wineryId) {
        super(wineryId);
    }
}
