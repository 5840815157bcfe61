package app.jobs;

/**
 * A wine list scan was created on the server (-1 while it is not yet known).
 */
public class MenuScanCreatedEvent {
    public final int menuScanId;

    public MenuScanCreatedEvent(int menuScanId) {
        this.menuScanId = menuScanId;
    }
}
