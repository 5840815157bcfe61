/*
 * Forwards a content description to the platform big-picture style, a call added in API 31.
 */
package app.compat;

import android.app.Notification;

public final class ContentDescriptionHelper
{
	public static void setContentDescription(final Notification.BigPictureStyle bigPictureStyle, final CharSequence charSequence) {
		bigPictureStyle.setContentDescription(charSequence);
	}
}
