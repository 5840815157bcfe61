package uo;

import java.util.List;

/**
 * Ids of the activities whose likes changed.
 */
public class ActivityLikesEvent {
    public final List<Long> ids;

    public ActivityLikesEvent(List<Long> ids) {
        this.ids = ids;
    }
}
