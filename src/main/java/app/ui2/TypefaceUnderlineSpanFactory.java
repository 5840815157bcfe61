/*
 * Builds the spans for Markdown links by keeping whatever the original link factory produced and
 * adding a medium-weight font span and an underline span.
 */
package app.ui2;

import android.text.style.UnderlineSpan;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import androidx.core.content.res.ResourcesCompat;

public final class TypefaceUnderlineSpanFactory extends app.markdown.LinkSpanFactory {
    public final SpanFactory delegate;

    public TypefaceUnderlineSpanFactory(SpanFactory delegate) {
        super(1);
        this.delegate = delegate;
    }

    @Override
    public Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        // The delegate's result, which may itself be an array, is placed first. The font and
        // underline spans come after it.
        return new Object[]{this.delegate.getSpans(configuration, props),
                new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium)),
                new UnderlineSpan()};
    }
}
