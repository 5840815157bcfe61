/*
 * Activity base that registers a context listener in its constructor so inject() runs; the first
 * call passes this activity, cast to MagicLinkActivity, to the generated component, and later
 * calls return early.
 */
package app.listeners2;

import com.soltator.activities.MagicLinkActivity;

public abstract class MagicLinkBaseActivity extends ActivityCallback {

	public boolean injected = false;

	public MagicLinkBaseActivity() {
		addOnContextAvailableListener(
				new ContextAvailableListener3(
					this));
	}

	@Override
	public final void inject() {
		if (injected) {
			return;
		}
		injected = true;
		((MagicLinkCallback)generatedComponent()).handleMagicLink((MagicLinkActivity) this);
	}
}
