package textformat

import notation.Notation

/** Reads a Notation's text one character at a time, for FormatBase.parse. */
open class FormatNotation(val notation: Notation) {
    var index: Int = 0

    // True while a character put in at the reading place would push the caret along.
    open val isExpired: Boolean
        get() = index < notation.position

    fun peek(): Char? = if (index < notation.text.length) notation.text[index] else null

    fun advance() {
        index++
    }
}
