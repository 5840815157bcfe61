/*
 * Builds a heading span for a Markwon heading node, using the configured theme and the level
 * stored in the render props.
 */
package app.markdown;


import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.HeadingSpan;
import io.noties.markwon.RenderProps;

public final class HeadingSpanFactory implements SpanFactory {
    @Override
    public final Object getSpans(MarkwonConfiguration e, RenderProps props) {
        // require fails if no heading level was put in the props.
        return new HeadingSpan(e.theme(), CoreProps.HEADING_LEVEL.require(props).intValue());
    }
}
