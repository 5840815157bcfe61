package app.events;

import com.soltator.restmanager.jsonModels.MenuScanFull;

/**
 * The result of a wine list (menu) scan arrived.
 */
public class ScanResultEvent {
    public final MenuScanFull menuScan;

    public ScanResultEvent(MenuScanFull menuScan) {
        this.menuScan = menuScan;
    }
}
