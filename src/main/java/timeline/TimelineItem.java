package timeline;

import java.util.Date;

// An entry of the chat timeline, identified by its id and ordered by its time.
public interface TimelineItem {
    String getId();

    Date getTimestamp();
}
