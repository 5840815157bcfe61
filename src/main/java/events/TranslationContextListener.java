package events;

/**
 * Details of a winery (by id) were updated.
 */
public class TranslationContextListener {
    public final long wineryId;

    public TranslationContextListener(long wineryId) {
        this.wineryId = wineryId;
    }
}
