/*
 * A taste card for a region preference that reads its name and wine image from the local database
 * by objectId.
 */
package app.market.cards;

import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Region;

import app.ui2.ImageUrlHelper;
import app.database.AppDatabase;
import app.context.BandContext;

public final class RegionCard extends TasteBinder {

    public Region region;

    public RegionCard(BandContext context, FragmentActivity activity) {
        super(context, activity, TasteBinder.PreferenceKind.REGION);
    }

    @Override
    public String getPreferenceName() {
        // The loaded region is cached in the field that getImageUri reads. If getImageUri runs
        // before this, or the region is not found, it returns null.
        region = AppDatabase.getRegionDao().load(objectId);
        return region != null ? region.getName() : "";
    }

    @Override
    public Uri getImageUri() {
        // Each link is checked because the region, its wine image or the image location can be
        // null, and any of them gives no image.
        if (region != null && region.getWineImage() != null && region.getWineImage().getLocation() != null) {
            return Uri.parse(ImageUrlHelper.getUrl(region.getWineImage().getLocation()));
        }
        return null;
    }
}
