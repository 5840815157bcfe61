/*
 * Returns a new emphasis span for every node, using neither the configuration nor the props.
 */
package app.markdown;

import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.spans.EmphasisSpan;
import io.noties.markwon.RenderProps;


public final class RuleSpanFactory implements SpanFactory {
    @Override
    public final Object getSpans(MarkwonConfiguration e, RenderProps props) {
        return new EmphasisSpan();
    }
}
