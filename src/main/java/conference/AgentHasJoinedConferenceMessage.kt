/*
 * Immutable agent name and date; equality compares both fields.
 */
package conference

import java.util.Date

data class AgentHasJoinedConferenceMessage(
    val agentName: String,
    val date: Date
)
