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
 * Shop band with the wines the user rated 4 stars or more, newest rating first, to buy again. It
 * is hidden with fewer than three.
 */
public final class WorthTastingAgainBand extends VintagesBand {

    public WorthTastingAgainBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext, activity);
    }

    @Override
    public BandType getBandCategory() {
        return BandType.WORTH_TASTING_AGAIN;
    }

    @Override
    public String getBandType() {
        return "Worth tasting again";
    }

    /** The vintages the user rated 4 stars or more, at most 20, newest rating first. */
    public static ArrayList<Vintage> highlyRatedVintages() {
        ArrayList<Vintage> vintages = new ArrayList<>();
        for (UserVintage userVintage : SimilarWinesScannedBand.userVintages(UserVintageDao.Properties.Review_id)) {
            if (SimilarWinesScannedBand.ratedHigh(userVintage) && userVintage.getLocal_vintage() != null) {
                vintages.add(userVintage.getLocal_vintage());
                if (vintages.size() == 20) {
                    break;
                }
            }
        }
        return vintages;
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        ArrayList<Vintage> vintages = highlyRatedVintages();
        showVintages(callback, vintages, 3, BandSource.MYLOG);
    }

    @Override
    public String getTitle() {
        return activity.getString(R.string.worth_tasting_again_title);
    }
}
