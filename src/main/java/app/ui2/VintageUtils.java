/*
 * Reads a vintage's wine, place names, rating statistics and image addresses. Data already carried
 * on a VintageBackend is preferred, with a fallback to rows loaded through AppDatabase by the
 * vintage's ids. Image choices follow ResultParser.preferMediumImages, which sets whether medium
 * or large variations are tried first, and ImageUrlHelper.buildUri turns locations and variation
 * strings into Uris. Many public methods only call one shared method, so changing that method
 * changes each caller. Saving forwards to ResultParser.saveVintage, and list conversion is a plain
 * ArrayList copy.
 */
package app.ui2;

import android.net.Uri;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.database.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a vintage's images, names and statistics (from the local database or the backend copy),
 * and stores backend vintages.
 */
public final class VintageUtils {
    private VintageUtils() {
    }

    // ---- Saving (all through ResultParser.saveVintage) ----

    public static void saveVintage(Vintage vintage, boolean forceAtEndOfList) {
        // All five savers pass the vintage and flag straight to ResultParser.saveVintage, so they
        // behave alike.
        ResultParser.saveVintage(vintage, forceAtEndOfList);
    }

    public static void store(Vintage vintage, boolean forceAtEndOfList) {
        ResultParser.saveVintage(vintage, forceAtEndOfList);
    }

    public static void storeVintage(Vintage vintage, boolean forceAtEndOfList) {
        ResultParser.saveVintage(vintage, forceAtEndOfList);
    }

    public static void setVintage(Vintage vintage, boolean forceAtEndOfList) {
        ResultParser.saveVintage(vintage, forceAtEndOfList);
    }

    public static void save(Vintage vintage, boolean forceAtEndOfList) {
        ResultParser.saveVintage(vintage, forceAtEndOfList);
    }

    // ---- Lists ----

    public static ArrayList<Vintage> toVintages(List<? extends Vintage> vintages) {
        // Returns a new list the caller may change, and null input gives an empty list. The
        // elements themselves are shared with the input, not copied.
        return vintages != null ? new ArrayList<>(vintages) : new ArrayList<>();
    }

    public static ArrayList<Vintage> toVintageList(List<? extends Vintage> vintages) {
        // toVintageList and parse both give exactly what toVintages gives.
        return toVintages(vintages);
    }

    public static ArrayList<Vintage> parse(List<? extends Vintage> vintages) {
        return toVintages(vintages);
    }

    // ---- Wine, region, statistics ----

    public static Wine getWine(Vintage vintage) {
        // A backend copy that carries its wine wins. Otherwise the wine row is loaded by wine_id,
        // and no wine_id gives null.
        if (vintage instanceof VintageBackend && ((VintageBackend) vintage).wine != null) {
            return ((VintageBackend) vintage).wine;
        }
        return vintage.getWine_id() != null ? AppDatabase.getWineDao().load(vintage.getWine_id()) : null;
    }

    public static String getCountry(Vintage vintage) {
        return ResultParser.getCountry(vintage);
    }

    public static String getCountryCode(Vintage vintage) {
        return ResultParser.getCountry(vintage);
    }

    public static String getRegionName(Vintage vintage) {
        return ResultParser.getRegionName(vintage);
    }

    public static String getWineName(VintageBackend vintage) {
        // Falls back to the vintage's own name when the backend copy carries no wine.
        return vintage.wine != null ? vintage.wine.getName() : vintage.getName();
    }

    public static String getWineryName(VintageBackend vintage) {
        // Null when either the wine or its winery is missing.
        return vintage.wine != null && vintage.wine.winery != null ? vintage.wine.winery.getName() : null;
    }

    /** The stored rating statistics of the vintage, or null when none are stored. */
    public static Statistics getStatistics(Vintage vintage) {
        if (vintage == null || vintage.getId() == null) {
            return null;
        }
        // The statistics row is keyed by the vintage id itself.
        VintageStatistics stored = AppDatabase.getDaoSession().getVintageStatisticsDao().load(vintage.getId());
        if (stored == null) {
            return null;
        }
        // Only status, ratings count and ratings average are copied into the new Statistics.
        Statistics statistics = new Statistics();
        statistics.status = stored.getStatus();
        statistics.ratingsCount = stored.getRatings_count();
        statistics.ratingsAverage = stored.getRatings_average();
        return statistics;
    }

    // ---- Images ----

    /** The vintage's image: the backend copy's own, else the stored one. */
    public static WineImage getImage(Vintage vintage) {
        if (vintage == null) {
            return null;
        }
        // An image carried on a backend copy wins over the stored row looked up by image_id.
        if (vintage instanceof VintageBackend && ((VintageBackend) vintage).image != null) {
            return ((VintageBackend) vintage).image;
        }
        return vintage.getImage_id() != null ? AppDatabase.getWineImageDao().load(vintage.getImage_id()) : null;
    }

    /** The medium or large variation (per screen density), else the other one; null if neither. */
    public static Uri imageUri(WineImage image) {
        if (image == null) {
            return null;
        }
        Uri medium = image.getVariation_medium();
        Uri large = image.getVariation_large();
        // For example, with medium preferred and only large set, large is returned. With neither
        // set, the result is null.
        if (ResultParser.preferMediumImages()) {
            return medium != null ? medium : large;
        }
        return large != null ? large : medium;
    }

    /** A variation of the image, else its location as a full URL. */
    public static Uri toUri(WineImage image) {
        if (image == null) {
            return null;
        }
        Uri uri = imageUri(image);
        // A file location is parsed as it stands rather than built by ImageUrlHelper, so the local
        // file scheme is kept.
        if (uri == null && image.getLocation() != null && image.getLocation().startsWith("file://")) {
            return Uri.parse(image.getLocation());
        }
        // Order: a variation from imageUri, then a file location, then the location built into a
        // URL by ImageUrlHelper.
        return uri != null ? uri : ImageUrlHelper.buildUri(image.getLocation());
    }

    public static Uri parseImageUri(WineImage image) {
        // parseImageUri, parseUri and getWineImageUri all return exactly what toUri returns.
        return toUri(image);
    }

    public static Uri parseUri(WineImage image) {
        return toUri(image);
    }

    public static Uri getWineImageUri(WineImage image) {
        return toUri(image);
    }

    public static Uri getThumbnailUri(WineImage image) {
        if (image == null) {
            return null;
        }
        Uri square = image.getVariation_small_square();
        // Thumbnails try the small square variation first, then the same chain as toUri.
        return square != null ? square : toUri(image);
    }

    public static Uri getImageUri(Vintage vintage) {
        WineImage image = getImage(vintage);
        if (image == null) {
            // A backend copy not yet stored still carries its image location
            return vintage != null ? ImageUrlHelper.buildUri(vintage.getImage_id()) : null;
        }
        // A backend image's variations object is tried first. A null result there falls through to
        // toUri on the image's own fields.
        if (image instanceof com.soltator.restmanager.vivinomodels.WineImageBackend) {
            Uri uri = getImageUri(((com.soltator.restmanager.vivinomodels.WineImageBackend) image).variations);
            if (uri != null) {
                return uri;
            }
        }
        return toUri(image);
    }

    public static Uri getImageUrl(Vintage vintage) {
        // getImageUrl, getVintageImageUri, getDefaultImageUri and getBackendImageUrl all give what
        // getImageUri(Vintage) gives.
        return getImageUri(vintage);
    }

    public static Uri getVintageImageUri(Vintage vintage) {
        return getImageUri(vintage);
    }

    public static Uri getDefaultImageUri(Vintage vintage) {
        return getImageUri(vintage);
    }

    public static Uri getBackendImageUrl(VintageBackend vintage) {
        return getImageUri(vintage);
    }

    /** The bottle shot (medium or large per density); null when the vintage has none. */
    public static Uri getBottleUri(Vintage vintage) {
        WineImage image = getImage(vintage);
        if (image == null) {
            return null;
        }
        if (image instanceof com.soltator.restmanager.vivinomodels.WineImageBackend) {
            ImageVariations variations = ((com.soltator.restmanager.vivinomodels.WineImageBackend) image).variations;
            // From backend variations only the large bottle shot is taken. Without it, the stored
            // bottle fields are tried by the density preference.
            if (variations != null && variations.bottle_large != null) {
                return variations.bottle_large;
            }
        }
        Uri medium = image.getBottle_medium();
        Uri large = image.getBottle_large();
        if (ResultParser.preferMediumImages()) {
            return medium != null ? medium : large;
        }
        return large != null ? large : medium;
    }

    public static Uri getBottleImageUri(Vintage vintage) {
        return getBottleUri(vintage);
    }

    /** The label shot (medium or large per density); null when the vintage has none. */
    public static Uri getLabelImageUri(Vintage vintage) {
        WineImage image = getImage(vintage);
        if (image == null) {
            return null;
        }
        // Uses the same density rule as imageUri, applied to the label fields, with no backend
        // variations step.
        Uri medium = image.getLabel_medium();
        Uri large = image.getLabel_large();
        if (ResultParser.preferMediumImages()) {
            return medium != null ? medium : large;
        }
        return large != null ? large : medium;
    }

    /** The vintage's public web page, the link a cart item carries. */
    public static Uri getVintageUri(Vintage vintage) {
        // Without an id there is nothing to build the link from, so the result is null.
        if (vintage == null || vintage.getId() == null) {
            return null;
        }
        // The same web link form the review share uses
        return Uri.parse("http://www.app.example/wines/" + vintage.getId());
    }

    // ---- Backend image variations ----

    private static Uri parse(String url) {
        // Null stays null instead of being passed to ImageUrlHelper.buildUri.
        return url != null ? ImageUrlHelper.buildUri(url) : null;
    }

    /** The medium or large variation (per screen density), else any other one. */
    public static Uri getImageUri(ImageVariations variations) {
        if (variations == null) {
            return null;
        }
        Uri medium = parse(variations.medium);
        Uri large = parse(variations.large);
        // For example, with medium preferred, a null medium and a set large, large is returned. If
        // both are null, the medium square is tried, and small_square is returned as it is.
        Uri uri = ResultParser.preferMediumImages() ? (medium != null ? medium : large) : (large != null ? large : medium);
        if (uri == null) {
            uri = parse(variations.medium_square);
        }
        return uri != null ? uri : variations.small_square;
    }

    public static Uri getImageUrl(ImageVariations variations) {
        return getImageUri(variations);
    }

    public static Uri getVariationsUri(ImageVariations variations) {
        return getImageUri(variations);
    }

    public static Uri largestVariation(ImageVariations variations) {
        if (variations == null) {
            return null;
        }
        // The order is large, medium, medium square, then small_square, regardless of the density
        // preference.
        Uri uri = parse(variations.large);
        if (uri == null) {
            uri = parse(variations.medium);
        }
        if (uri == null) {
            uri = parse(variations.medium_square);
        }
        return uri != null ? uri : variations.small_square;
    }

    /** The larger square thumbnail, else the small one. */
    public static Uri getThumbnailUri(ImageVariations variations) {
        if (variations == null) {
            return null;
        }
        // The medium square is tried first, and small_square is returned as it is when that gives
        // null.
        Uri uri = parse(variations.medium_square);
        return uri != null ? uri : variations.small_square;
    }
}
