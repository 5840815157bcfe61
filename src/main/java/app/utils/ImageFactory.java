package app.utils;

import android.text.TextUtils;

import com.soltator.databasemanager.vivinomodels.WineImage;
import com.squareup.picasso.Picasso;

/** Loads images ahead of the screens that show them. */
public final class ImageFactory {
    private ImageFactory() {
    }

    /** Warms Picasso's cache with the image at the image's location; none is a no-op. */
    public static void preloadImage(WineImage image) {
        if (image != null && !TextUtils.isEmpty(image.getLocation())) {
            Picasso.get().load(image.getLocation()).fetch();
        }
    }
}
