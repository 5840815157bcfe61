/*
 * Sets up Markwon rendering for rich text. Several span factories are replaced: bold and italic
 * fonts, headings, and a factory that produces no spans for thematic breaks. The existing image
 * and link factories are wrapped, so their spans are kept. Before each render, top-level nodes are
 * scanned for images whose text starts with "vid ", and each one's URL is mapped to the rest of
 * that text in RichTextRenderer.cache. The images plugin gets a scheme handler, and the theme sets
 * heading sizes, hides heading breaks and sets the link color.
 */
package app.ui2;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import androidx.core.content.ContextCompat;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonPlugin;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.image.ImagesPlugin;
import org.commonmark.node.Emphasis;
import org.commonmark.node.Heading;
import org.commonmark.node.Image;
import org.commonmark.node.Link;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.node.ThematicBreak;

public final class MarkwonSetupPlugin extends AbstractMarkwonPlugin {
    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        // The current image and link factories are read before being replaced, so the wrappers
        // below can delegate to them. If either is missing, a NullPointerException naming that
        // node class is thrown, which stops configuration.
        SpanFactory lineBreakDelegate = (SpanFactory) builder.getFactory(Image.class);
        if (lineBreakDelegate == null) {
            throw new NullPointerException(Image.class.getName());
        }
        SpanFactory paragraphDelegate = (SpanFactory) builder.getFactory(Link.class);
        if (paragraphDelegate == null) {
            throw new NullPointerException(Link.class.getName());
        }
        builder.setFactory(StrongEmphasis.class, new TypefaceSpanFactory());
        builder.setFactory(Emphasis.class, new FontSpanFactory());
        // A factory that produces no spans, so horizontal rules render without a visible line.
        builder.setFactory(ThematicBreak.class, new NullSpanFactory());
        builder.setFactory(Heading.class, new HeadingSpanProvider());
        // Image spans come from the original image factory, wrapped so the video-link handling can
        // add to them.
        builder.setFactory(Image.class, new VideoLinkSpanProvider(lineBreakDelegate));
        builder.setFactory(Link.class, new TypefaceUnderlineSpanFactory(paragraphDelegate));
    }

    @Override
    public void beforeRender(Node parsedMarkdown) {
        // Only the first child of each top-level node is checked. An image whose first child is text
        // such as "vid 123" maps its URL to "123".
        Node iterationRoot = parsedMarkdown.getFirstChild();
        while (iterationRoot != null) {
            Node child = iterationRoot.getFirstChild();
            if (child instanceof Image) {
                Image link = (Image) child;
                String url = link.getDestination();
                Node node = link.getFirstChild();
                if (node instanceof Text && url != null) {
                    String text = ((Text) node).getLiteral();
                    // The prefix must match exactly, including case and the trailing space. Text
                    // such as "Vid 9" or "vid9" is ignored.
                    if (text.startsWith("vid ")) {
                        String vintage = text.replaceFirst("vid ", "");
                        // The map is keyed by image URL, so a later image with the same URL
                        // replaces the earlier value.
                        RichTextRenderer.cache.put(url, vintage);
                    }
                }
            }
            iterationRoot = iterationRoot.getNext();
        }
    }

    @Override
    public void configure(MarkwonPlugin.Registry builder) {
        // Configuration fails with IllegalStateException when the images plugin is not added.
        // Schemes can only be added before the loader builder is built.
        builder.require(ImagesPlugin.class).addSchemeHandler(new ImageSpanLoader(CoreApplication.instance));
    }

    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        // One multiplier for each heading level, from h1 to h6, applied to the base text size.
        builder.headingTextSizeMultipliers(new float[]{1.32f, 1.20f, 1.17f, 1f, 0.83f, 0.67f});
        // A break color and height of 0 remove the line Markwon draws under top-level headings.
        builder.headingBreakColor(0);
        builder.headingBreakHeight(0);
        builder.linkColor(ContextCompat.getColor(CoreApplication.instance, R.color.smoke));
    }
}
