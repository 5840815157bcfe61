/*
 * Starts a WishlistTask when the wishlist toggle on the image screen changes. When checked, the
 * task is built from the vintage and the image holder's source. When unchecked, the stored
 * wishlisted row for this vintage is looked up, and a task is built from that row.
 */
package app.listeners2;

import android.widget.CompoundButton;

import app.database.AppDatabase;
import app.ui2.WishlistTask;
import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import org.greenrobot.greendao.query.QueryBuilder;

public final class WishlistToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final UserVintage userVintage;
    public final ShowImageActivity.ImageHolder showImageHolder;
    public final Vintage vintage;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Vintage vintage2 = this.vintage;
        ShowImageActivity.ImageHolder showImageHolder2 = this.showImageHolder;
        UserVintage userVintage2 = this.userVintage;

        if (z) {
            // The checked branch passes true as the third argument, while the unchecked branch
            // uses the single-row constructor instead.
            new WishlistTask(vintage2, showImageHolder2.source, true).execute();
        } else {
            // The row passed to the constructor is the fallback used when the database holds no
            // wishlisted row for this vintage.
            UserVintage wishlistItem = userVintage2;

            // Look up the current user's wishlist entry for this vintage
            QueryBuilder countQuery = AppDatabase.getUserVintageDao().queryBuilder();
            countQuery.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                    android.support.v4.media.c_2.e(vintage2, UserVintageDao.Properties.Vintage_id),
                    UserVintageDao.Properties.Wishlisted_at.isNotNull());
            // The count runs first, so the second query is made only when a row exists. For
            // example, a count of 0 keeps the constructor's row, and a count of 2 fetches one of
            // the two.
            if (countQuery.count() > 0) {
                QueryBuilder itemQuery = AppDatabase.getUserVintageDao().queryBuilder();
                itemQuery.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                        android.support.v4.media.c_2.e(vintage2, UserVintageDao.Properties.Vintage_id),
                        UserVintageDao.Properties.Wishlisted_at.isNotNull());
                // Limiting the query to 1 keeps unique() from seeing more than one row when
                // several match.
                itemQuery.limit(1);
                wishlistItem = (UserVintage) itemQuery.unique();
            }

            // If no row was found and the constructor's row was null, no task is started.
            if (wishlistItem != null) {
                new WishlistTask(wishlistItem).execute();
            }
        }
    }

    public WishlistToggleListener(Vintage vintage2, ShowImageActivity.ImageHolder imageHolder, UserVintage userVintage2) {
        this.vintage = vintage2;
        this.showImageHolder = imageHolder;
        this.userVintage = userVintage2;
    }
}
