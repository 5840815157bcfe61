/*
 * Wraps another span factory for Markdown images. Alongside the wrapped factory's spans, it adds a
 * URLSpan when RichTextRenderer's cache maps the image destination to a video URL. Tapping the
 * image then opens a link that carries that video URL, encoded, as a query parameter.
 */
package app.ui2;

import android.text.style.URLSpan;
import android.util.Log;

import app.markdown.MarkdownSpanFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.Markwon;
import io.noties.markwon.image.ImageProps;
import io.noties.markwon.RenderProps;

public final class VideoLinkSpanProvider extends MarkdownSpanFactory {
    public final SpanFactory spanFactory;

    public VideoLinkSpanProvider(SpanFactory spanFactory) {
        super(2);
        this.spanFactory = spanFactory;
    }

    @Override
    public final Object getSpans(MarkwonConfiguration config, RenderProps props) {
        String destination = (String) ImageProps.DESTINATION.require(props);
        // An image with no cached video URL gets a null URLSpan and keeps only the wrapped spans.
        String videoUrl = (String) RichTextRenderer.cache.get(destination);
        URLSpan uRLSpan = null;
        if (videoUrl != null) {
            try {
                // Encoding keeps the video URL's own "?" and "&" inside the single parameter;
                // UTF-8 is always supported in Java, so the catch only logs.
                uRLSpan = new URLSpan("https://media.example/video?url=" + URLEncoder.encode(videoUrl, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Markwon defaultConfig = RichTextRenderer.parser;
                Log.e("y1", "UnsupportedEncodingException", e);
            }
        }
        // The wrapped factory's result is nested as one element, and null slots are left in the
        // array.
        return new Object[]{spanFactory.getSpans(config, props), uRLSpan, null};
    }
}
