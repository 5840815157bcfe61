package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;
import androidx.lifecycle.SavedStateHandle;

/**
 * Saved-state provider where a selects the source: 0 takes the activity's bundle and any other
 * value takes SavedStateHandle's.
 */
public final class c_2 implements SavedStateRegistry.SavedStateProvider {
	public final int a;
	public final Object b;

	public c_2(Object target, int i) {
		this.a = i;
		this.b = target;
	}

	@Override
	public final Bundle saveState() {
		switch (this.a) {
			case 0:
				{ Bundle outState = new Bundle(); ((ComponentActivity) this.b).getActivityResultRegistry().onSaveInstanceState(outState); return outState; }
			default:
				return ((SavedStateHandle) this.b).savedStateProvider().saveState();
		}
	}
}
