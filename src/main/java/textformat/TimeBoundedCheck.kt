/*
 * Expires once index is at or below notation.position.
 */
package textformat

import notation.Notation

class TimeBoundedCheck(notation: Notation) : FormatNotation(notation) {
    override val isExpired: Boolean
        get() = index <= notation.position
}
