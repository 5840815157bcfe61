/*
 * Markwon span factory that styles each rendered node with a custom typeface span holding the
 * graphik_medium font.
 */
package app.ui2;

import android.graphics.Typeface;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;
import androidx.core.content.res.ResourcesCompat;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;

public final class TypefaceSpanFactory implements SpanFactory {
    @Override
    public final Object getSpans(MarkwonConfiguration configuration, RenderProps props) {
        // The font is looked up from the application context on every call rather than cached
        // here.
        Typeface tf = ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium);
        return new SpannableTextView.CustomTypefaceSpan(tf);
    }
}
