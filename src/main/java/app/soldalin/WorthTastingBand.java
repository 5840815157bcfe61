package app.soldalin;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.IOException;
import java.util.ArrayList;

import app.callbacks.LoadCallback;
import app.database.AppDatabase;
import app.sections.SectionAdapter;

/**
 * The profile's "worth tasting again" band: the wines the user rated 4 stars or more. It loads off
 * the main thread; once loaded it is marked pending and shown by refresh on the main thread.
 */
public final class WorthTastingBand extends MarketBandBase {
    // Lowest rating of a wine worth tasting again (inferred from the band's name)
    public static final float MIN_RATING = 4.0f;
    public boolean pending;

    public WorthTastingBand(SectionAdapter host, FragmentActivity activity, FragmentManager fragmentManager) {
        super(host);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.visible = false;
    }

    public synchronized void loadVintages(LoadCallback callback) throws IOException {
        onLoadStart(callback);
        QueryBuilder<UserVintage> query = AppDatabase.getUserVintageDao().queryBuilder();
        query.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()),
                new WhereCondition[]{UserVintageDao.Properties.Review_id.isNotNull()});
        ArrayList<Vintage> vintages = new ArrayList<>();
        for (UserVintage userVintage : query.list()) {
            Review review = userVintage.getLocal_review();
            Vintage vintage = userVintage.getLocal_vintage();
            if (review != null && review.getRating() != null && review.getRating() >= MIN_RATING
                    && vintage != null && !vintages.contains(vintage)) {
                vintages.add(vintage);
            }
        }
        if (vintages.size() < 2) {
            hideBand();
            return;
        }
        bindBand(vintages, activity, fragmentManager, actionEvent, source);
        onBandLoaded();
    }

    /** Shows the band once its load is in, and redraws the given row. */
    public void refresh(int position) {
        if (pending) {
            pending = false;
            visible = true;
            refresh();
        } else {
            notifyItemChanged(position);
        }
    }
}
