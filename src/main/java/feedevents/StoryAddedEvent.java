package feedevents;

import com.soltator.jsonModels.ActivityItem;

/**
 * A story was posted (sticky).
 */
public class StoryAddedEvent {
    public final ActivityItem item;

    public StoryAddedEvent(ActivityItem item) {
        this.item = item;
    }
}
