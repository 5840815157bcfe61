/*
 * Finds the vintage behind the user's latest high rating, using the query and rating helpers of
 * SimilarWinesScannedBand. It asks for wines similar to that vintage and hands them to
 * VintagesBand.showVintages with a minimum of three, under the merchandising wine band source.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.io.IOException;
import java.util.ArrayList;

import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.ui2.BandSource;
import soltator.web.app.R;

/**
 * Shop band with wines like the last one the user rated 4 stars or more. It is hidden with fewer
 * than three.
 */
public final class SimilarWinesRatedBand extends VintagesBand {

    public SimilarWinesRatedBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext, activity);
    }

    @Override
    public BandType getBandCategory() {
        return BandType.SIMILAR_WINES_FOR_THE_LAST_WINE_RATED_4_STARS;
    }

    @Override
    public String getBandType() {
        return "Similar wines for the last wine rated 4 stars";
    }

    /** The vintage the user last rated 4 stars or more, or null. */
    public static Long lastHighlyRatedVintageId() {
        // Rows come highest review id first, so the first high rating found wins; for example,
        // reviews 9 (3 stars), 7 (4.5) and 5 (5) give the vintage of review 7.
        for (UserVintage userVintage : SimilarWinesScannedBand.userVintages(UserVintageDao.Properties.Review_id)) {
            if (SimilarWinesScannedBand.ratedHigh(userVintage)) {
                return userVintage.getVintage_id();
            }
        }
        // Null makes similarTo return an empty list, so showVintages hides the band.
        return null;
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        ArrayList<Vintage> vintages = SimilarWinesScannedBand.similarTo(lastHighlyRatedVintageId());
        showVintages(callback, vintages, 3, BandSource.MERCH_WINE_BAND);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.similar_wines_last_rated_title);
    }
}
