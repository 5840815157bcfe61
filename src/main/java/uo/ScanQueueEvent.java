package uo;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import java.util.List;

/**
 * Label scans that wait in the queue.
 */
public class ScanQueueEvent {
    public final List<LabelScan> data;

    public ScanQueueEvent(List<LabelScan> data) {
        this.data = data;
    }
}
