/*
 * Keeps a vintage's wishlist state in step with a toggle. Checking it runs a WishlistTask for the
 * vintage with the screen's source and logs an analytics event. Unchecking it looks up a
 * wishlisted UserVintage row in the local database and falls back to the entry given at
 * construction; the one-argument WishlistTask then runs on that entry if one is found. Both tasks
 * are run by calling run() directly on the listener's thread.
 */
package app.ui;

import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.VintageBaseFragment;

import app.analytics.Analytics;
import app.database.AppDatabase;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;
import app.ui2.WishlistTask;

public final class WishlistCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Vintage vintage;
    public final UserVintage userVintage;
    public final VintageBaseFragment fragment;

    public WishlistCheckedListener(final VintageBaseFragment fragment, final Vintage vintage, final UserVintage userVintage) {
        this.fragment = fragment;
        this.vintage = vintage;
        this.userVintage = userVintage;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
        // Starts from the entry captured at construction. A row found in the database replaces it
        // below.
        UserVintage uv = userVintage;
        if (b) {
            // The three-argument task takes the vintage, the screen's source and true for a
            // checked box.
            new WishlistTask(vintage, fragment.screenState.source, true).run();
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST);
        } else {
            // Look up the current user's wishlisted entry for this vintage
            final QueryBuilder countQuery = AppDatabase.getUserVintageDao().queryBuilder();
            // Rows must have a non-null wishlist time. The other two conditions come from f_2.g
            // and c_2.e on the user and vintage id properties.
            countQuery.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                    new WhereCondition[]{android.support.v4.media.c_2.e(vintage, UserVintageDao.Properties.Vintage_id),
                            UserVintageDao.Properties.Wishlisted_at.isNotNull()});
            // The count runs first, so the row fetch happens only when at least one match exists.
            if (countQuery.count() > 0L) {
                final QueryBuilder uniqueQuery = AppDatabase.getUserVintageDao().queryBuilder();
                uniqueQuery.where(android.support.v4.media.f_2.g(UserVintageDao.Properties.User_id),
                        new WhereCondition[]{android.support.v4.media.c_2.e(vintage, UserVintageDao.Properties.Vintage_id),
                                UserVintageDao.Properties.Wishlisted_at.isNotNull()});
                // With the limit of one, unique() returns a single row even when several rows
                // match.
                uniqueQuery.limit(1);
                uv = (UserVintage) uniqueQuery.unique();
            }
            // With no captured entry and no match in the database, unchecking does nothing.
            if (uv != null) {
                new WishlistTask(uv).run();
            }
        }
    }
}
