package events;

import java.util.List;

/**
 * Ids of activities that changed.
 */
public class ActivityIdsEvent {
    public final List<Long> ids;

    public ActivityIdsEvent(List<Long> ids) {
        this.ids = ids;
    }
}
