/*
 * Static helpers for the local greenDAO store of user vintages. They create rows for the current
 * user from a vintage or label scan, and answer queries on counts, wishlist dates and matches by
 * vintage. They also resolve country, region and label image, and persist a server
 * UserVintageBackend. saveBackend is the central path: inside one transaction it saves the
 * vintage, price, places, label scan, review, image, grape corrections and drinking window,
 * linking each to the user vintage row. Its two wrappers use the current user with reviewDodGun
 * false and differ only in forceAtEndOfList.
 */
package app.ui2;

import android.net.Uri;
import android.util.Log;

import androidx.annotation.Nullable;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrections;
import com.soltator.databasemanager.vivinomodels.GrapeToCorrectionsDao;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.PriceBackend;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import app.database.AppDatabase;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.Date;
import java.util.List;

final public class UserVintageUtils {
    // Read (and unused) by callers; a plain initial value
    public static final int state = 0;
    public static final int EMPTY_ID = 0;

    /**
     * New row for the current user that reuses the source's vintage id and takes its label id from
     * the scan returned by copyLabelScan. created_at is now; no other source fields, such as
     * wishlist date or cellar count, are set.
     */
    public static UserVintage cloneForCurrentUser(UserVintage userVintage) {
        UserVintage clone = new UserVintage();
        clone.setUser_id(CoreApplication.getCurrentUserId());
        clone.setCreated_at(new Date());

        LabelScan clonedLabelScan = utils.ViewUtils2.copyLabelScan(userVintage.getLabelScan());

        clone.setLocal_label_id(clonedLabelScan.getLocal_id());
        clone.setVintage_id(userVintage.getVintage_id());
        // insert assigns the local key, so the returned clone is already persisted.
        AppDatabase.getUserVintageDao().insert(clone);

        return clone;
    }

    /**
     * Counts all rows whose User_id equals userId, with no other condition, narrowed from long to
     * int.
     */
    public static int countByUser(long userId) {
        QueryBuilder<UserVintage> queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(userId), new WhereCondition[0]);
        return (int) queryBuilder.count();
    }

    public static UserVintage createForVintage(long vintageId) {
        long userId = CoreApplication.getCurrentUserId();
        // load returns null for an unknown id, and that vintage is still passed to
        // createLabelScan.
        Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(userId);
        userVintage.setVintage_id(vintageId);
        userVintage.setCreated_at(new Date());

        LabelScan labelScan = utils.ViewUtils2.createLabelScan(userId, vintage, null);
        userVintage.setLocal_label_id(labelScan.getLocal_id());
        AppDatabase.getUserVintageDao().insert(userVintage);

        return userVintage;
    }

    /**
     * vintage_id may be null, giving a row tied only to the copied scan.
     */
    public static UserVintage createForScan(LabelScan labelScan, Long vintage_id) {
        UserVintage uv = new UserVintage();
        uv.setUser_id(CoreApplication.getCurrentUserId());
        uv.setCreated_at(new Date());
        final LabelScan labelScan2 = utils.ViewUtils2.copyLabelScan(labelScan);
        uv.setLocal_label_id(labelScan2.getLocal_id());
        uv.setVintage_id(vintage_id);

        AppDatabase.getUserVintageDao().insert(uv);

        return uv;
    }

    public static String getCountry2(UserVintage userVintage) {
        // Local corrections win over the vintage's own data, so a corrected country is returned
        // even when a vintage is attached. With neither, the result is null.
        if (userVintage.getLocal_corrections() != null) {
            return userVintage.getLocal_corrections().getCountry();
        } else if (userVintage.getLocal_vintage() != null) {
            return ResultParser.getCountry(userVintage.getLocal_vintage());
        } else {
            return null;
        }
    }

    public static Uri getImageUri(UserVintage userVintage) {
        LabelScan labelScan = userVintage.getLabelScan();

        Uri uri;
        // Resolution order: the scan's WineImage in medium or large size, chosen by
        // preferMediumImages; then a URL built from the scan's image id; then one from the local
        // vintage's image id. Without a label scan the result is null, even if a vintage is
        // attached.
        if (labelScan != null) {
            WineImage wineImage = labelScan.getWineImage();
            if (wineImage != null) {
                if(ResultParser.preferMediumImages()) {
                    uri = wineImage.getVariation_medium();
                } else {
                    uri = wineImage.getVariation_large();
                }
            } else {
                // we may have a scan, but not the wineimage.
                if (labelScan.getImage_id() != null) {
                    uri = Uri.parse(ImageUrlHelper.getImageUrl(labelScan.getImage_id()));
                } else if (userVintage.getLocal_vintage() != null) {
                    uri = Uri.parse(ImageUrlHelper.getImageUrl(userVintage.getLocal_vintage().getImage_id()));
                } else {
                    uri = null;
                }
            }
        } else {
            uri = null;
        }
        return uri;
    }

    public static Date getWishlistedAt(Vintage vintage) {
        QueryBuilder<UserVintage> queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
        // Combines the User_id and Vintage_id conditions from the helper calls with a non-null
        // Wishlisted_at. limit(1) lets unique() return one match instead of throwing when several
        // rows qualify.
        queryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                new WhereCondition[]{android.support.v4.media.c_2.e(vintage, UserVintageDao.Properties.Vintage_id) , UserVintageDao.Properties.Wishlisted_at.isNotNull()});
        queryBuilder.limit(1);
        UserVintage userVintage = (UserVintage)queryBuilder.unique();
        if (userVintage != null) {
            return userVintage.getWishlisted_at();
        }
        return null;
    }

    public static String getRegionName(UserVintage userVintage) {
        // Same precedence as getCountry2: corrections first, then the local vintage, else null.
        if (userVintage.getLocal_corrections() != null) {
            return userVintage.getLocal_corrections().getRegion_name();
        } else if (userVintage.getLocal_vintage() != null) {
            return ResultParser.getRegionName(userVintage.getLocal_vintage());
        } else {
            return null;
        }
    }

    public static UserVintage findByVintage(long vintageId) {
        QueryBuilder<UserVintage> queryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
        queryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(vintageId) });
        // No orderBy is set, so when several rows share the vintage, the database's default order
        // decides which comes first.
        queryBuilder.limit(1);
        List<UserVintage> list = queryBuilder.list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Field-by-field copy into a new unified object. Objects such as vintage, review and price are
     * shared by reference, not cloned, and anything not assigned here keeps the new object's
     * defaults.
     */
    public static UserVintageUnifiedBackend convertToUnified(UserVintageBackend userVintageBackend){
        UserVintageUnifiedBackend userVintageUnifiedBackend = new UserVintageUnifiedBackend();
        userVintageUnifiedBackend.vintage = userVintageBackend.vintage;
        userVintageUnifiedBackend.image = userVintageBackend.image;
        userVintageUnifiedBackend.review = userVintageBackend.review;
        userVintageUnifiedBackend.price = userVintageBackend.price;
        userVintageUnifiedBackend.scan_location = userVintageBackend.scan_location;
        userVintageUnifiedBackend.corrections = userVintageBackend.corrections;
        userVintageUnifiedBackend.drinking_window = userVintageBackend.drinking_window;
        userVintageUnifiedBackend.label_scan = userVintageBackend.label_scan;
        userVintageUnifiedBackend.setUpdated_at(userVintageBackend.getUpdated_at());
        userVintageUnifiedBackend.deleted_at = userVintageBackend.deleted_at;
        userVintageUnifiedBackend.label_id = userVintageBackend.label_id;
        userVintageUnifiedBackend.setLocal_label_id(userVintageBackend.getLocal_label_id());
        return  userVintageUnifiedBackend;
    }

    public static boolean isWishlisted(UserVintage userVintage, Vintage vintage) {
        // A given userVintage is judged by its own wishlisted_at without any query; the database
        // is searched only when it is null and a vintage is given.
        if (userVintage != null) {
            return userVintage.getWishlisted_at() != null;
        } else {
            if (vintage != null) {
                QueryBuilder<UserVintage> findVintage = AppDatabase.getUserVintageDao().queryBuilder();
                findVintage.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{android.support.v4.media.c_2.e(vintage, UserVintageDao.Properties.Vintage_id) , UserVintageDao.Properties.Wishlisted_at.isNotNull()}
                );
                // The count shows whether any wishlisted row exists, then getWishlistedAt runs the
                // same conditions to fetch a date. For example, one row with a date gives count 1,
                // a non-null date and true.
                if (findVintage.count() > 0) {
                    Date wishlisted_at = getWishlistedAt(vintage);
                    if(wishlisted_at != null){
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Nullable
    public static QueryBuilder<UserVintage> buildVintageQuery(long userVintageId) {
        UserVintage userVintage1 = AppDatabase.getUserVintageDao().load(userVintageId);
        if (userVintage1 != null) {
            Long vintageId = userVintage1.getVintage_id();
            if (vintageId != null) {
                QueryBuilder<UserVintage> userVintageQueryBuilder = AppDatabase.getUserVintageDao().queryBuilder();
                userVintageQueryBuilder.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{ UserVintageDao.Properties.Vintage_id.eq(vintageId)});
                return userVintageQueryBuilder;
            }
        }
        return null;
    }

    public static void saveBackendDefault(UserVintageBackend userVintageBackend) {
        // Saves for the current user with reviewDodGun and forceAtEndOfList both false.
        saveBackend(userVintageBackend, CoreApplication.getCurrentUserId(), false, false);
    }

    /**
     * reviewDodGun true skips three steps: propagating cellar and wishlist data, deleting the old
     * price, and keeping the stored review's activity id. forceAtEndOfList is only handed to
     * ResultParser.saveVintage.
     */
    public static void saveBackend(UserVintageBackend userVintageBackend, long userId, boolean reviewDodGun, boolean forceAtEndOfList) {

        // If we're not in a transaction already then begin one
        boolean alreadyInTransaction = AppDatabase.inTransaction();

        // Joins a transaction the caller already opened. Only a transaction started here is marked
        // successful and ended, so an outer caller keeps control of the commit.
        if (!alreadyInTransaction) {
            AppDatabase.beginTransaction();
        }

        try {

            // If the user is the current user, propagate the cellar count and wishlist date
            // to the user vintages with this vintage id
            if (!reviewDodGun && userVintageBackend.vintage != null && userId == CoreApplication.getCurrentUserId()) {
                QueryBuilder<UserVintage> qb = AppDatabase.getUserVintageDao().queryBuilder();
                qb.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                        new WhereCondition[]{UserVintageDao.Properties.Vintage_id.eq(userVintageBackend.vintage.getId())});
                List<UserVintage> uvs = qb.list();
                for(UserVintage u : uvs) {
                        u.setCellar_count(userVintageBackend.getCellar_count());
                        u.setWishlisted_at(userVintageBackend.getWishlisted_at());
                        u.update();
                }
            }


            if (userVintageBackend.vintage != null) {
                // The vintage is saved first so its id can then be read as this row's vintage_id.
                ResultParser.saveVintage(userVintageBackend.vintage, forceAtEndOfList);
                userVintageBackend.setVintage_id(userVintageBackend.vintage.getId());
            }
            if (userVintageBackend.review != null) {
                // A review with a null or 0 id is dropped, which also skips the review block
                // further down.
                if (userVintageBackend.review.getId() == null || userVintageBackend.review.getId() == 0) {
                    userVintageBackend.review = null; // There's no review
                }
            }

            //Saving price
            if (userVintageBackend.price != null) {
                if (! reviewDodGun) {
                    // Delete the previously stored price of this user vintage
                    QueryBuilder<UserVintage> qb = AppDatabase.getUserVintageDao().queryBuilder();
                    // The stored row with the same server id has its old local price deleted
                    // before the new price is inserted.
                    qb.where(UserVintageDao.Properties.Id.eq(userVintageBackend.getId()), new WhereCondition[0]);
                    UserVintage userVintage1 = (UserVintage) qb.unique();
                    if (userVintage1 != null && userVintage1.getLocal_price() != null) {
                        userVintage1.getLocal_price().delete();
                    }
                }
                PriceBackend purchase = userVintageBackend.price;
                if (purchase.location != null) {
                    // The purchase place is saved before the price so its local id can be stored
                    // as the price's location id.
                    PlaceRepository.savePlace(purchase.location, false);
                    purchase.setLocationId(purchase.location.getLocal_id());
                }
                // insertOrReplace returns the row id, which becomes this user vintage's price_id.
                long price_id = AppDatabase.getDaoSession().getPriceDao().insertOrReplace(purchase);
                userVintageBackend.setPrice_id(price_id);
            }

            if (userVintageBackend.scan_location != null) {
                PlaceRepository.savePlace(userVintageBackend.scan_location, false);
                userVintageBackend.setScan_location_id(userVintageBackend.scan_location.getLocal_id());
            }

            // Finding the current user_vintage
            QueryBuilder<UserVintage> qb = AppDatabase.getUserVintageDao().queryBuilder();
            qb.where(UserVintageDao.Properties.Id.eq(userVintageBackend.getId()), new WhereCondition[0]);
            UserVintage userVintage = (UserVintage) qb.unique();
            if (userVintage != null) {

                // Reusing the stored local id makes the later insertOrReplace overwrite that row
                // instead of adding one. The label link is kept, and the stored drinking window is
                // kept only when the backend has no vintage id.
                userVintageBackend.setLocal_id(userVintage.getLocal_id());
                if (userVintageBackend.getVintage_id() == null) {
                    userVintageBackend.setDrinkingWindow(userVintage.getDrinkingWindow());
                }
                userVintageBackend.setLocal_label_id(userVintage.getLocal_label_id());
            } else {
                // With no stored row, a label scan is built from label_id, the user and the image
                // location. If inserting it throws, the error is only logged and the local label
                // id stays unset.
                try {
                    LabelScan labelScan = new LabelScan();
                    labelScan.setId(userVintageBackend.label_id);
                    labelScan.setUser_id(userId);
                    if (userVintageBackend.image != null)
                        labelScan.setImage_id(userVintageBackend.image.getLocation());
                    AppDatabase.getLabelScanDao().insertOrReplace(labelScan);
                    userVintageBackend.setLocal_label_id(labelScan.getLocal_id());
                } catch (Exception e) {
                    Log.e("q4", "Exception: " + e);
                }
            }
            // Setting the user ID
            userVintageBackend.setUser_id(userId);
            // After this write the backend object is the attached entity, so the later update()
            // calls change this same row.
            AppDatabase.getUserVintageDao().insertOrReplace(userVintageBackend);

            //Saving review
            if (userVintageBackend.review != null) {

                // wineId is null unless both the vintage and its wine are present.
                Long wineId = userVintageBackend.vintage != null && userVintageBackend.vintage.wine != null ? userVintageBackend.vintage.wine.getId() : null;


                // The review links to the server id of the user vintage, not its local id.
                userVintageBackend.review.setUser_vintage_id(userVintageBackend.getId());
                if (userVintageBackend.vintage != null) {
                    userVintageBackend.review.setVintageId(userVintageBackend.vintage.getId());
                }
                userVintageBackend.review.setUserId(userId);

                // Preserving the existing activity_id if there is one.
                if (! reviewDodGun) {
                    QueryBuilder<Review> reviewQb = AppDatabase.getReviewDao().queryBuilder();
                    // The stored activity id is looked up by review id and copied only when
                    // non-null, so a backend review without one does not erase it.
                    reviewQb.where(ReviewDao.Properties.Id.eq(userVintageBackend.review.getId()), new WhereCondition[0]);
                    Review existingReview = (Review) reviewQb.unique();
                    if (existingReview != null && existingReview.getActivityId() != null) {
                        userVintageBackend.review.setActivityId(existingReview.getActivityId());
                    }
                }


                app.cache.BandResultCache.saveReview(userVintageBackend.review, userId,wineId,reviewDodGun);

                try{
                    // Any exception from update is swallowed, so the review link below is still
                    // written.
                    userVintageBackend.review.update();
                } catch (Exception e) { }
                userVintageBackend.setLocal_review(userVintageBackend.review);
                userVintageBackend.update();
            }

            LabelScan labelScan = userVintageBackend.getLabelScan();

            //Saving image
            if ( userVintageBackend.image != null && labelScan != null) {
                // This needs both an image and a label scan; without a scan the image is neither
                // saved nor linked.
                images.WineImageStore.saveImage(userVintageBackend.image);
                labelScan.setImage_id(userVintageBackend.image.getLocation());
                labelScan.update();
            }
            // Saving the corrections
            if (userVintageBackend.corrections != null) {
                // Corrections are keyed to the local id of the user vintage, unlike the review
                // above.
                userVintageBackend.corrections.setUserVintageId(userVintageBackend.getLocal_id());

                List<Long> backendGrapeIds = userVintageBackend.corrections.grapes;

                if(backendGrapeIds != null)
                    for(Long backendGrapeId : backendGrapeIds) {
                        QueryBuilder<GrapeToCorrections> grapeQb = AppDatabase.getDaoSession().getGrapeToCorrectionsDao().queryBuilder();
                        grapeQb.where(GrapeToCorrectionsDao.Properties.GrapeId.eq(backendGrapeId), GrapeToCorrectionsDao.Properties.CorrectionsId.eq(userVintageBackend.getLocal_id()));
                        // A grape link is inserted only if none exists for this grape and local
                        // id, so repeated ids add no duplicates. For example, grapes [5, 5] insert
                        // one link, because the second check counts 1.
                        if(grapeQb.count() == 0) {
                            //there are no grapes_to_corrections that match to this for this userVintage
                            GrapeToCorrections grapeToCorrections =
                                    new GrapeToCorrections(null, backendGrapeId, userVintageBackend.getLocal_id());
                            AppDatabase.getDaoSession().getGrapeToCorrectionsDao().insert(grapeToCorrections);
                        }
                    }
                AppDatabase.getDaoSession().getCorrectionsDao().insertOrReplace(userVintageBackend.corrections);
            }
            //saving Drinking window
            if (userVintageBackend.drinking_window != null) {

                if(userVintage != null) {
                    // Taking the stored drinking window id makes insertOrReplace overwrite that
                    // window row instead of adding one.
                    userVintageBackend.drinking_window.setId(userVintage.getDrinking_window_id());
                }
                AppDatabase.getDaoSession().getDrinkingWindowDao().insertOrReplace(userVintageBackend.drinking_window);
                userVintageBackend.setDrinkingWindow(userVintageBackend.drinking_window);
                userVintageBackend.update();
            }

            if (!alreadyInTransaction) {
                // Reached only if every step above completed; a throw skips it, so a transaction
                // started here is ended without being marked successful.
                AppDatabase.setTransactionSuccessful();
            }
        } finally {
            if (!alreadyInTransaction) {
                AppDatabase.endTransaction();
            }
        }

        // Stop tracking the object.
        AppDatabase.getUserVintageDao().detach(userVintageBackend);
    }

    public static void saveBackendForced(UserVintageBackend userVintageBackend) {
        // Same as saveBackendDefault, except forceAtEndOfList is true.
        saveBackend(userVintageBackend, CoreApplication.getCurrentUserId(), false, true);
    }
}
