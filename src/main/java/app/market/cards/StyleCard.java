/*
 * A taste card for a wine style preference. It reads the style from the local database by objectId
 * and builds an image URL from the style or its region.
 */
package app.market.cards;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.WineStyle;

import app.ui2.ImageUrlHelper;
import app.database.AppDatabase;
import app.context.BandContext;

public final class StyleCard extends TasteBinder {

    public WineStyle style;

    public StyleCard(BandContext context, FragmentActivity activity) {
        super(context, activity, TasteBinder.PreferenceKind.STYLE);
    }

    @Override
    public String getPreferenceName() {
        // The loaded style is cached for getImageUri. Calling getImageUri first, or loading an
        // unknown id, leaves it null, so no image is returned.
        style = AppDatabase.getWineStyleDao().load(objectId);
        return style != null ? style.getName() : "";
    }

    // Prefers the style's own background image, falling back to its region's wine image.
    @Override
    public Uri getImageUri() {
        if (style != null) {
            String path = null;
            if (style.getBackgroundImage() != null && style.getBackgroundImage().getLocation() != null) {
                path = style.getBackgroundImage().getLocation();
            } else if (style.getLocal_region() != null && style.getLocal_region().getWineImage() != null) {
                // The region image location is not checked here. A null location leaves path null,
                // and the method returns null.
                path = style.getLocal_region().getWineImage().getLocation();
            }
            if (path != null) {
                return Uri.parse(ImageUrlHelper.getUrl(path));
            }
        }
        return null;
    }
}
