/*
 * Configures the platform big-picture notification style on the builder that the compat
 * notification code hands to apply. The style gets the stored picture and, only when showLargeIcon
 * is set, an expanded large icon. On API 31 and later it also gets an explicit hide flag and
 * content description. Each nested class wraps one platform call.
 */
package app.compat;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;

import androidx.core.app.NotificationBuilderWithBuilderAccessor;
import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

public final class BigPictureStyleCompat extends NotificationCompat.Style
{
	public Bitmap bigPicture;
	public IconCompat largeIcon;
	/**
	 * When false, largeIcon is ignored. When true, a null largeIcon clears the expanded icon
	 * through the bitmap overload.
	 */
	public boolean showLargeIcon;

	@Override
	public final void apply(final NotificationBuilderWithBuilderAccessor mBuilderCompat)
	{
		int i = Build.VERSION.SDK_INT;
		Notification.BigPictureStyle bigPictureStyle = new Notification.BigPictureStyle(mBuilderCompat.getBuilder()).setBigContentTitle(null).bigPicture(this.bigPicture);
		if (this.showLargeIcon)
		{
			IconCompat icon = this.largeIcon;
			if (icon == null)
				Api16Impl.setLargeIconBitmap(bigPictureStyle, null);
			else
			{
				// Converting the icon reads the context of the style's builder field, so that
				// field must be set before apply runs.
				Api23Impl.setLargeIcon(bigPictureStyle, icon.toIcon(this.mBuilder.mContext));
			}
		}
		if (i >= 31)
		{
			// Passing false keeps the expanded large icon visible, and the content description is
			// cleared to null.
			Api31Impl.setFlag(bigPictureStyle, false);
			Api31Impl.setContentDescription(bigPictureStyle, null);
		}
	}

	@Override
	public final String getClassName()
	{
		return "androidx.core.app.NotificationCompat$BigPictureStyle";
	}

	public static final class Api31Impl
	{
		public static void setContentDescription(final Notification.BigPictureStyle bigPictureStyle, final CharSequence charSequence)
		{
			ContentDescriptionHelper.setContentDescription(bigPictureStyle, charSequence);
		}

		public static void setFlag(final Notification.BigPictureStyle bigPictureStyle, final boolean hideExpandedLargeIcon)
		{
			ExpandedIconHelper.setHideExpandedLargeIcon(bigPictureStyle, hideExpandedLargeIcon);
		}
	}

	public static final class Api23Impl
	{
		public static void setLargeIcon(final Notification.BigPictureStyle bigPictureStyle, final Icon icon)
		{
			bigPictureStyle.bigLargeIcon(icon);
		}
	}

	public static final class Api16Impl
	{
		public static void setLargeIconBitmap(final Notification.BigPictureStyle bigPictureStyle, final Bitmap bitmap)
		{
			bigPictureStyle.bigLargeIcon(bitmap);
		}
	}
}
