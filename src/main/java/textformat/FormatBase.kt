package textformat

import notation.CustomNotation
import notation.Notation

/**
 * A text mask. Inside [ ] each character is a slot: 0 a digit, 9 an optional digit, A a letter,
 * a an optional letter, _ a letter or digit, - an optional one, or a custom notation's character.
 * Text outside brackets is put in as it stands; text inside { } goes into the value as well.
 */
open class FormatBase(val format: String, val customNotations: List<CustomNotation>) {

    /** The formatted text with its caret, the value taken out, the characters used, all slots filled. */
    class Match(val result: Notation, val value: String, val count: Int, val complete: Boolean)

    open fun parse(text: Notation): Match {
        val reader = createFormat(text)
        val out = StringBuilder()
        val value = StringBuilder()
        var caret = 0
        var count = 0
        var complete = true
        var inSlots = false
        var inValue = false
        var ended = false
        for (f in format) {
            when {
                f == '[' && !inValue -> inSlots = true
                f == ']' && inSlots -> inSlots = false
                f == '{' && !inSlots -> inValue = true
                f == '}' && inValue -> inValue = false
                ended -> if (inSlots && !isOptional(f)) complete = false
                inSlots -> {
                    val optional = isOptional(f)
                    // A required slot skips characters it does not take.
                    while (reader.peek() != null && !accepts(f, reader.peek()!!) && !optional) reader.advance()
                    val c = reader.peek()
                    if (c != null && accepts(f, c)) {
                        if (reader.index < text.position) caret++
                        out.append(c)
                        value.append(c)
                        count++
                        reader.advance()
                    } else if (!optional) {
                        complete = false
                        ended = true
                    }
                }
                else -> {
                    if (reader.peek() == null) {
                        ended = true
                        continue
                    }
                    if (reader.isExpired) caret++
                    out.append(f)
                    if (inValue) value.append(f)
                    // A typed character that equals the fixed one is taken as it.
                    if (reader.peek() == f) reader.advance()
                }
            }
        }
        return Match(Notation(out.toString(), caret), value.toString(), count, complete)
    }

    open fun createFormat(text: Notation): FormatNotation = FormatNotation(text)

    private fun custom(f: Char): CustomNotation? = customNotations.firstOrNull { it.character == f }

    private fun isOptional(f: Char): Boolean = when (f) {
        '9', 'a', '-' -> true
        '0', 'A', '_' -> false
        else -> custom(f)?.isOptional ?: true
    }

    private fun accepts(f: Char, c: Char): Boolean = when (f) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        '_', '-' -> c.isLetterOrDigit()
        else -> custom(f)?.characterSet?.contains(c) ?: false
    }
}
