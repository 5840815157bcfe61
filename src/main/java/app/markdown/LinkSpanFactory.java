/*
 * Builds either a block quote span or a link span, chosen by the kind fixed at construction.
 */
package app.markdown;

import io.noties.markwon.core.spans.LinkSpan;


import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.spans.BlockQuoteSpan;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.RenderProps;

public class LinkSpanFactory implements SpanFactory {
    public final int kind;

    public LinkSpanFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getSpans(MarkwonConfiguration e, RenderProps props) {
        // Kind 0 builds a BlockQuoteSpan. Any other kind builds a LinkSpan.
        switch (kind) {
            case 0:
                return new BlockQuoteSpan(e.theme());
            default:
                // The link destination must be present in the props, and the configuration's link
                // resolver handles clicks on the span.
                return new LinkSpan(e.theme(), CoreProps.LINK_DESTINATION.require(props), e.linkResolver());
        }
    }
}
