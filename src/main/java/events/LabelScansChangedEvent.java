/*
 * Carries the label scans that changed; the constructor keeps the given list itself rather than a
 * copy.
 */
package events;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import java.util.List;

/**
 * These label scans changed.
 */
public class LabelScansChangedEvent {
    public final List<LabelScan> labelScans;

    public LabelScansChangedEvent(List<LabelScan> labelScans) {
        this.labelScans = labelScans;
    }
}
