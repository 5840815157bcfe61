package app.ui2;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

/**
 * Always returns null, so no span is applied for any key.
 */
public final class NullSpanFactory implements js.p_2 {

	@Nullable
	@Override
	public final Object a(js.e_2 key, @NotNull androidx.appcompat.app.p_2 component) {
		return null;
	}
}
