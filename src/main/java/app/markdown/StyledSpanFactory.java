/*
 * Builds an inline code span or a thematic break span, chosen by the kind fixed at construction,
 * both styled from the configuration's theme.
 */
package app.markdown;

import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.ThematicBreakSpan;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.spans.CodeSpan;
import io.noties.markwon.RenderProps;


public final class StyledSpanFactory implements SpanFactory {
    public final int kind;

    public StyledSpanFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object getSpans(MarkwonConfiguration e, RenderProps props) {
        // Any kind other than 0 builds a ThematicBreakSpan, whereas LinkSpanFactory kind 0 builds a BlockQuoteSpan.
        switch (kind) {
            case 0:
                // Kind 0 ignores the props and needs only the theme.
                return new CodeSpan(e.theme());
            default:
                return new ThematicBreakSpan(e.theme());
        }
    }
}
