/*
 * Builds a code block span, a strong emphasis span or an image span, chosen by the kind fixed at
 * construction. For images, it wraps the destination in an AsyncDrawable that uses the
 * configuration's loader and size resolver.
 */
package app.markdown;

import java.util.Map;


import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.core.spans.CodeBlockSpan;
import io.noties.markwon.core.spans.StrongEmphasisSpan;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.AsyncDrawableSpan;
import io.noties.markwon.image.ImageProps;
import io.noties.markwon.image.ImageSize;
import io.noties.markwon.RenderProps;

public class MarkdownSpanFactory implements SpanFactory {
    public final int kind;

    public MarkdownSpanFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object getSpans(MarkwonConfiguration e, RenderProps props) {
        // Kind 0 gives a code block, kind 1 gives strong emphasis, and any other kind gives an
        // image span aligned to the bottom of the line.
        switch (kind) {
            case 0:
                return new CodeBlockSpan(e.theme());
            case 1:
                return new StrongEmphasisSpan();
            default:
                // The image destination must be present, while the image size may be absent and is
                // then passed as null.
                String destination = (String) ImageProps.DESTINATION.require(props);
                ImageSize imageSize = (ImageSize) props.get(ImageProps.IMAGE_SIZE);
                Object replacementIsLink = props.get(ImageProps.REPLACEMENT_TEXT_IS_LINK);
                // A missing entry under ImageProps.REPLACEMENT_TEXT_IS_LINK is passed as false.
                return new AsyncDrawableSpan(e.theme(), new AsyncDrawable(destination, e.asyncDrawableLoader(), e.imageSizeResolver(), imageSize), AsyncDrawableSpan.ALIGN_BOTTOM, (Boolean) (replacementIsLink != null ? replacementIsLink : Boolean.FALSE));
        }
    }
}
