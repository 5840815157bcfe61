/*
 * Picks one wine style from the local database that the current user has been adding to the cellar
 * but is now nearly out of, and hands it to loadWineStyles so the band shows that style. The style
 * name and remaining bottle count found by handleError are kept in fields that formatTitle later
 * reads, so the title is only meaningful after handleError has found a row. If no style qualifies,
 * the callback gets onError instead.
 */
package app.market.cards;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.marketsection.R;

import java.io.IOException;
import java.util.ArrayList;

import app.analytics.Analytics;
import app.ui2.BandSource;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.database.AppDatabase;
import app.context.BandContext;

public final class CellarBandCard extends SuperCardBand {
    /**
     * Bottles left across all of the chosen style's vintages, which the HAVING clause limits to
     * 0..2; 0 selects the "out" title and any other value selects the "almost out" title.
     */
    public int currentCellarCount;

    public CellarBandCard(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext, fragmentActivity);
        Analytics.AnalyticsEvent appLaunch = Analytics.AnalyticsEvent.APP_LAUNCH;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.CELLAR;
    }

    @Override
    public final String getBandType() {
        return "Cellar Band";
    }

    @Override
    @SuppressLint({"Range"})
    public final void handleError(ResultCallback callback) throws IOException {
        // Stays null unless the query returns a row, and that null is what routes the call to
        // onError below.
        Long wineStyleId = null;
        // Most recently updated wine style that was added to the cellar often but has at most two bottles left
        Cursor query = AppDatabase.rawQuery("SELECT WS." + WineStyleDao.Properties.Id.columnName + ", WS." + WineStyleDao.Properties.Name.columnName + ", SUM(CURRENT.CELLAR_COUNT) current_cellar_count, SUM(HISTORY.added), MAX(HISTORY.LAST_UPDATED_AT) FROM VINTAGE V JOIN(     SELECT V." + VintageDao.Properties.Id.columnName + ", UV." + UserVintageDao.Properties.Cellar_count.columnName + "    FROM USER_VINTAGE UV     JOIN VINTAGE V ON V." + VintageDao.Properties.Id.columnName + " = UV." + UserVintageDao.Properties.Vintage_id.columnName + "    WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getCurrentUserId() + "    GROUP BY V." + VintageDao.Properties.Id.columnName + ")  AS CURRENT ON V." + VintageDao.Properties.Id.columnName + " = CURRENT.ID LEFT JOIN(    SELECT V." + VintageDao.Properties.Id.columnName + ", SUM(CASE WHEN CH." + UserCellarDao.Properties.Type.columnName + " = 'add' THEN count ELSE 0 END) added, SUM(CASE WHEN CH." + UserCellarDao.Properties.Type.columnName + " = 'consume' THEN count ELSE 0 END) consumed, MAX(CH." + UserCellarDao.Properties.Created_at.columnName + ") as LAST_UPDATED_AT     FROM VINTAGE V    JOIN USER_CELLAR CH ON CH." + UserCellarDao.Properties.Local_cellar_id.columnName + " = V." + VintageDao.Properties.Id.columnName + "    GROUP BY V." + VintageDao.Properties.Id.columnName + ") AS HISTORY ON V." + VintageDao.Properties.Id.columnName + " = HISTORY.ID JOIN WINE W ON  W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName + " JOIN WINE_STYLE WS ON WS." + WineStyleDao.Properties.Id.columnName + " = W." + WineDao.Properties.Style_id.columnName + " GROUP BY WS." + WineStyleDao.Properties.Id.columnName + " HAVING SUM(CURRENT.CELLAR_COUNT) <= 2 AND SUM(HISTORY.added) > 3 ORDER BY MAX(HISTORY.LAST_UPDATED_AT) DESC LIMIT 1", null);
        // The finally block closes the cursor even when reading a column throws.
        try {
            // Because of LIMIT 1 the loop body runs at most once. Example: a style with vintage A
            // (1 bottle left, 3 added) and vintage B (0 left, 2 added) sums to 1 left and 5 added,
            // so it passes "<= 2" and "> 3". Only vintages in the user's USER_VINTAGE rows are
            // counted, because CURRENT is an inner join. HISTORY is a left join, so a vintage with
            // no cellar history adds nothing to SUM(added).
            if (query.moveToFirst()) {
                do {
                    wineStyleId = Long.valueOf(query.getLong(query.getColumnIndex(WineStyleDao.Properties.Id.columnName)));
                    this.styleName = query.getString(query.getColumnIndex(WineStyleDao.Properties.Name.columnName));
                    // Reads the column by the alias given in the query, not by a DAO property
                    // name.
                    this.currentCellarCount = query.getInt(query.getColumnIndex("current_cellar_count"));
                } while (query.moveToNext());
            }
        } finally {
            query.close();
        }
        // The style id is wrapped in a one-element list because loadWineStyles takes a list of
        // style ids.
        if (wineStyleId != null) {
            ArrayList<Long> styleIds = new ArrayList<>(1);
            styleIds.add(wineStyleId);
            loadWineStyles(callback, styleIds, null);
        } else {
            callback.onError();
        }
    }

    @Override
    public final String formatTitle(String str) {
        // The title argument is ignored; the title is built from the style name saved by
        // handleError.
        Object[] objArr = new Object[1];
        objArr[0] = this.styleName;
        int i = R.string.you_are_out;
        // Example: currentCellarCount 0 gives R.string.you_are_out, and 2 gives
        // R.string.you_are_almost_out, each formatted with the style name.
        if (this.currentCellarCount != 0) {
            i = R.string.you_are_almost_out;
        }
        return this.activity.getString(i, objArr);
    }

    @Override
    public final int pickRandomImageId() {
        return R.drawable.list_img_cellar;
    }

    @Override
    public final void prepareAdapter() {
    }

    @Override
    public final BandSource getSource() {
        return BandSource.MARKET_CELLAR_BAND;
    }
}
