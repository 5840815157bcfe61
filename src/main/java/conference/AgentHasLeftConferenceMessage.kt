/*
 * Immutable pair of agent name and date, compared field by field.
 */
package conference

import java.util.Date

data class AgentHasLeftConferenceMessage(
    val agentName: String,
    val date: Date
)
