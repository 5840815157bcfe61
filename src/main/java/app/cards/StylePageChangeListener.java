/*
 * Sends an analytics event each time a page of the style pager is selected. It reads the adapter's
 * current vintage and looks up the stored per-user record for that vintage's wine style to get the
 * user's rating count. That count is sent together with the tracker's running count for the same
 * event. Scroll callbacks do nothing.
 */
package app.cards;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import api.AppComponent;
import api.Tracker;
import app.analytics.Analytics;
import app.database.AppDatabase;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import dagger.hilt.EntryPoints;

public final class StylePageChangeListener implements ViewPager.OnPageChangeListener {
    public final WineStyleAdapter fragment;

    public StylePageChangeListener(WineStyleAdapter everyCountryLatestVintagesListFragment) {
        this.fragment = everyCountryLatestVintagesListFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        Vintage vintage = fragment.vintage;
        long userId = CoreApplication.getCurrentUserId();
        // A vintage without a local wine leaves the style id null, so the lookup is skipped and a
        // rating count of 0 is sent.
        Long style_id = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getStyle_id() : null;

        int wine_count = 0;
        if (style_id != null) {
            QueryBuilder<UserWineStyle> QB = AppDatabase.getUserWineStyleDao().queryBuilder();
            // Matches this user and style; limit(1) keeps unique() to at most one row, and no
            // match leaves the count at 0.
            QB.where(UserWineStyleDao.Properties.User_id.eq(userId), new WhereCondition[]{UserWineStyleDao.Properties.Style_id.eq(style_id)});
            QB.limit(1);
            UserWineStyle userStyle = (UserWineStyle) QB.unique();

            if (userStyle != null) {
                wine_count = userStyle.getRatings_count();
            }
        }
        Tracker tracker = ((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class)).tracker();
        Analytics.AnalyticsEvent ev = Analytics.AnalyticsEvent.WINE_STYLE_SWITCH_INTERESTING_FACTS;
        Integer eventCount = tracker.getEventCount(ev);
        // A failure inside track is logged and not thrown out of the page callback.
        try {
            Analytics.getInstance().track(ev, "winestyle", "", "winestyle_ratings", wine_count, "parent", "winepage", "Event occurences", eventCount);
        } catch (Exception e) {
            Log.e("d1", "error", e);
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }
}
