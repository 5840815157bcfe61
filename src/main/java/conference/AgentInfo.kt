/*
 * Timeline item whose id always reads the current, mutable agentId.
 */
package conference

import timeline.TimelineItem
import java.util.Date

class AgentInfo(
    var agentId: String,
    var agentName: String,
    override val timestamp: Date
) : TimelineItem {
    override val id get() = agentId
}
