/*
 * Calls the activity's inject() once a context is available; the Context argument is unused.
 * ComponentActivity dispatches this hook from onCreate, so injection happens during creation.
 */
package app.listeners2;

import android.content.Context;

import com.soltator.activities.Hilt_OverrideTweaksActivity;

public final class OverrideTweaksCallback2 implements androidx.activity.contextaware.OnContextAvailableListener {
	public final Hilt_OverrideTweaksActivity activity;

	public OverrideTweaksCallback2(Hilt_OverrideTweaksActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		this.activity.inject();
	}
}
