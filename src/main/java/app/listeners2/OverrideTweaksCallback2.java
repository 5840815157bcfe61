package app.listeners2;

import android.content.Context;

import com.soltator.activities.Hilt_OverrideTweaksActivity;

public final class OverrideTweaksCallback2 implements d.b_2 {
	public final Hilt_OverrideTweaksActivity activity;

	public OverrideTweaksCallback2(Hilt_OverrideTweaksActivity activity) {
		this.activity = activity;
	}

	/**
	 * Whenever a is called, the context is ignored and the activity is injected.
	 */
	@Override
	public final void a(Context context) {
		this.activity.inject();
	}
}
