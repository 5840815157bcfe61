/*
 * Carries the user's reloaded label scans to event-bus subscribers. The constructor stores the
 * list reference it is given.
 */
package app.events;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import java.util.List;

/**
 * The user's label scans were reloaded.
 */
public class LabelScansUpdatedEvent {
    public final List<LabelScan> labelScans;

    public LabelScansUpdatedEvent(List<LabelScan> labelScans) {
        this.labelScans = labelScans;
    }
}
