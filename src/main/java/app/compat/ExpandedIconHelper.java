package app.compat;

import android.app.Notification;

public final class ExpandedIconHelper
{
	/**
	 * Forwards the flag to the platform style's one boolean setting (API 31): whether the big
	 * picture also shows while the notification is collapsed.
	 */
	public static void setHideExpandedLargeIcon(final Notification.BigPictureStyle bigPictureStyle, final boolean flag) {
		bigPictureStyle.showBigPictureWhenCollapsed(flag);
	}
}
