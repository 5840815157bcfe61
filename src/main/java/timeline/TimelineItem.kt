package timeline

import java.util.Date

// An entry of the chat timeline, identified by its id and ordered by its time.
interface TimelineItem {
    val id: String
    val timestamp: Date
}
