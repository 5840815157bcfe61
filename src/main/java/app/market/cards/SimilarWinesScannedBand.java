package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.database.AppDatabase;
import app.jobs.SimilarWinesJob;
import app.ui2.BandSource;
import soltator.web.app.R;
import app.ui2.VintageUtils;

/**
 * Shop band with wines like the one the user scanned last. It is hidden with fewer than three.
 */
public final class SimilarWinesScannedBand extends VintagesBand {

    public SimilarWinesScannedBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext, activity);
    }

    @Override
    public BandType getBandCategory() {
        return BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_SCANNED;
    }

    @Override
    public String getBandType() {
        return "Similar wines for the last wine scanned";
    }

    /** The user's vintages of the given kind, newest first. */
    public static List<UserVintage> userVintages(org.greenrobot.greendao.Property property) {
        return AppDatabase.getUserVintageDao().queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getCurrentUserId()), property.isNotNull())
                .orderDesc(property).list();
    }

    /** Whether the user's own rating of this vintage is 4 stars or more. */
    public static boolean ratedHigh(UserVintage userVintage) {
        Review review = userVintage.getLocal_review();
        return review != null && review.getRating() != null && review.getRating() >= 4.0f;
    }

    /**
     * Explores wines like the given vintage. Outside the job manager the job has no application
     * context, so a vintage without a stored price fails and gives no wines.
     */
    public static ArrayList<Vintage> similarTo(Long vintageId) throws IOException {
        if (vintageId == null) {
            return new ArrayList<>();
        }
        SimilarWinesJob job = new SimilarWinesJob(vintageId);
        try {
            job.onRun();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
        return VintageUtils.parse(job.similarVintages);
    }

    /** The vintage of the user's last scan, or null. */
    public static Long lastScannedVintageId() {
        List<UserVintage> scanned = userVintages(UserVintageDao.Properties.Scanned_at);
        return scanned.isEmpty() ? null : scanned.get(0).getVintage_id();
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        ArrayList<Vintage> vintages = similarTo(lastScannedVintageId());
        showVintages(callback, vintages, 3, BandSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_wines_last_scanned_title);
    }
}
