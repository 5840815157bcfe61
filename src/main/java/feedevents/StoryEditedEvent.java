package feedevents;

import java.util.ArrayList;

/**
 * The ids of the stories that were edited (sticky; more ids are added to the posted one).
 */
public class StoryEditedEvent {
    public final ArrayList<Long> storyIds;

    public StoryEditedEvent(ArrayList<Long> storyIds) {
        this.storyIds = storyIds;
    }
}
