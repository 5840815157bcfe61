/*
 * Calls the activity's inject() once a context is available; the Context argument is unused.
 * ComponentActivity dispatches this hook from onCreate, so injection happens during creation.
 */
package app.listeners2;

import android.content.Context;

import com.soltator.activities.Hilt_NotificationsActivity;

public final class HiltNotificationsCallback implements androidx.activity.contextaware.OnContextAvailableListener {
	public final Hilt_NotificationsActivity activity;

	public HiltNotificationsCallback(Hilt_NotificationsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onContextAvailable(Context context) {
		this.activity.inject();
	}
}
