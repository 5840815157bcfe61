package uo;

import com.soltator.jsonModels.TopStory;
import java.util.List;

/**
 * The top stories of the feed were loaded.
 */
public class FeedLoadedEvent {
    public final List<TopStory> stories;

    public FeedLoadedEvent(List<TopStory> stories) {
        this.stories = stories;
    }
}
