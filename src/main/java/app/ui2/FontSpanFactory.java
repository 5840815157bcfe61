package app.ui2;

import androidx.annotation.Nullable;

import com.soltator.CoreApplication;
import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

import org.jetbrains.annotations.NotNull;

/**
 * Each call returns a new span with the medium Graphik font, whatever the arguments.
 */
public final class FontSpanFactory implements js.p_2 {

	@Nullable
	@Override
	public final Object a(js.e_2 key, @NotNull androidx.appcompat.app.p_2 component) {
		return new SpannableTextView.CustomTypefaceSpan(w2.f_2.a(CoreApplication.appContext, R.font.graphik_medium));
	}
}
