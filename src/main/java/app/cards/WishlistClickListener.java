/*
 * Toggles the wishlist state of the host's vintage from the holder's checkable button, updating
 * its checked state and text at once and tracking Add or Remove. Removing prefers a stored
 * UserVintage for this vintage whose wishlisted_at is set, falling back to the host's userVintage;
 * adding builds a WishlistOperation from the vintage id and the host's wishlist origin. The
 * listener passes 500 ms to SingleClickListener.
 */
package app.cards;

import android.view.View;

import com.soltator.SingleClickListener;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import org.greenrobot.greendao.Property;
import app.analytics.Analytics;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.ui2.WishlistOperation;
import soltator.web.app.R;
import app.database.AppDatabase;

public final class WishlistClickListener
extends SingleClickListener {
    public final CartHost host;
    public final CartHost.ViewHolder holder;

    public WishlistClickListener(CartHost cartHost, CartHost.ViewHolder viewHolder) {
        super(500L);
        this.host = cartHost;
        this.holder = viewHolder;
    }

    @Override
    public final void onSingleClick(View view) {
        // The state is read before any change; checked means the vintage is wishlisted now, so
        // this tap removes it.
        boolean wasChecked = this.holder.wishlistButton.isChecked();
        boolean added = true;
        if (wasChecked) {
            UserVintage userVintage = this.host.userVintage;
            QueryBuilder countQuery = AppDatabase.getUserVintageDao().queryBuilder();
            Property userIdProperty = UserVintageDao.Properties.User_id;
            Property vintageIdProperty = UserVintageDao.Properties.Vintage_id;
            Property wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at;
            // The filter combines a condition on the user id property, one on vintage id, and a
            // non-null wishlisted_at.
            countQuery.where(android.support.v4.media.f_2.g(userIdProperty), new WhereCondition[]{android.support.v4.media.c_2.e(this.host.vintageId, vintageIdProperty), wishlistedAtProperty.isNotNull()});
            // The count is checked first, then the same filter is run again with limit 1 to fetch
            // one row; with a count of 0 the host's userVintage is used.
            if (countQuery.count() > 0L) {
                QueryBuilder uniqueQuery = AppDatabase.getUserVintageDao().queryBuilder();
                uniqueQuery.where(android.support.v4.media.f_2.g(userIdProperty), new WhereCondition[]{android.support.v4.media.c_2.e(this.host.vintageId, vintageIdProperty), wishlistedAtProperty.isNotNull()});
                uniqueQuery.limit(1);
                userVintage = (UserVintage) uniqueQuery.unique();
            }
            // With no user vintage at all nothing is sent, yet the button below is still unchecked
            // and relabelled.
            if (userVintage != null) {
                new WishlistOperation(userVintage).execute();
            }
            this.holder.wishlistButton.setChecked(false);
            this.holder.wishlistButton.setText(R.string.wishlist);
            added = false;
        } else {
            new WishlistOperation(this.host.vintageId, this.host.wishlistOrigin, true).execute();
            this.holder.wishlistButton.setChecked(true);
            this.holder.wishlistButton.setText(R.string.wish_listed);
        }
        // added is false only on the remove path, so the event reports Remove there and Add
        // otherwise.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_TO_WISHLIST, "Action", added ? "Add" : "Remove");
    }
}
