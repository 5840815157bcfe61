/*
 * Builds the span for a Markdown heading during Markwon rendering. It reads the heading level from
 * the render props, maps it to a dimension resource, and wraps the bundled font with that size in
 * a CustomTypefaceSpan.
 */
package app.ui2;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.Markwon;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.RenderProps;
import androidx.core.content.res.ResourcesCompat;

public final class HeadingSpanProvider implements SpanFactory {
    @Override
    public final Object getSpans(MarkwonConfiguration config, RenderProps props) {
        // require throws when the props carry no heading level, so this factory must be registered
        // for heading nodes only.
        int intValue = CoreProps.HEADING_LEVEL.require(props).intValue();
        Markwon defaultConfig = RichTextRenderer.parser;
        float dimension;
        // Levels 1, 3, 4, 5 and 6 each get their own dimension. Level 2 and any other value fall
        // through to heading_2; for example, level 7 is rendered at the heading_2 size.
        if (intValue != 1) {
            if (intValue != 3) {
                if (intValue != 4) {
                    if (intValue != 5) {
                        if (intValue == 6) {
                            dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_6);
                        } else {
                            dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_2);
                        }
                    } else {
                        dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_5);
                    }
                } else {
                    dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_4);
                }
            } else {
                dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_3);
            }
        } else {
            dimension = CoreApplication.instance.getResources().getDimension(R.dimen.heading_1);
        }
        // A single span carries both the typeface and the text size.
        return new Object[]{new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik), dimension)};
    }
}
