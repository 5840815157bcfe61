/*
 * Markwon span factory that ignores its arguments. For each rendered node it returns a new
 * CustomTypefaceSpan using the graphik_medium font, loaded through ResourcesCompat from the
 * application instance.
 */
package app.ui2;

import androidx.annotation.Nullable;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import org.jetbrains.annotations.NotNull;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import androidx.core.content.res.ResourcesCompat;

public final class FontSpanFactory implements SpanFactory {

	@Nullable
	@Override
	public final Object getSpans(MarkwonConfiguration key, @NotNull RenderProps component) {
		return new SpannableTextView.CustomTypefaceSpan(ResourcesCompat.getFont(CoreApplication.instance, R.font.graphik_medium));
	}
}
