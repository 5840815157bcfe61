/*
 * Markwon span factory that returns null for every node, so no span object is produced, whatever
 * the configuration or render props.
 */
package app.ui2;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;

public final class NullSpanFactory implements SpanFactory {

	@Nullable
	@Override
	public final Object getSpans(MarkwonConfiguration key, @NotNull RenderProps component) {
		return null;
	}
}
