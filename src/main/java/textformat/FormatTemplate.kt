/*
 * A FormatBase built from a format converted by TextRecognitionClient.convertFormat that parses
 * text back to front. It parses the reversed input, then reverses the match result and trims the
 * value. Its notations become TimeBoundedCheck, and cache is a shared map keyed by any object.
 */
package textformat

import notation.CustomNotation
import notation.Notation
import util.TextRecognitionClient
import java.util.HashMap

class FormatTemplate(
    format: String,
    customNotations: List<CustomNotation>
) : FormatBase(TextRecognitionClient.convertFormat(format), customNotations) {

    override fun parse(text: Notation): FormatBase.Match {
        return super.parse(text.reversed()).run { FormatBase.Match(this.result.reversed(), this.value.trim(), this.count, this.complete) }
    }

    override fun createFormat(text: Notation): FormatNotation {
        return TimeBoundedCheck(text)
    }

    companion object {
        @JvmField
        val cache: HashMap<Any, FormatTemplate> = HashMap()
    }
}
