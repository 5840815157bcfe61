/*
 * Asks the REST API for style ids recommended to the current user and turns them into a shuffled
 * list of at most five, which it passes to loadWineStyles. An unsuccessful response or an empty
 * list leads to onError. Retrofit's execute() blocks and network failures surface as IOException,
 * so handleError has to run off the main thread and its caller must handle the exception.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.analytics.Analytics;
import app.session.UserSession;
import app.ui2.BandSource;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import retrofit2.Response;

public final class ExploreSomethingNewCard extends SuperCardBand {
    public ExploreSomethingNewCard(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext, fragmentActivity);
        Analytics.AnalyticsEvent appLaunch = Analytics.AnalyticsEvent.APP_LAUNCH;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.EXPLORE_SOMETHING_NEW;
    }

    @Override
    public final String getBandType() {
        return "Explore something new";
    }

    @Override
    public final BandSource getSource() {
        return BandSource.MARKET_EXPLORE_SOMETHING_NEW;
    }

    @Override
    public final synchronized void handleError(ResultCallback callback) throws IOException {
        UserSession.getInstance();
        Response response = UserSession.getRestInterface().getUsersWineStylesRecommendation(CoreApplication.getCurrentUserId()).execute();
        if (response.isSuccessful()) {
            List list = (List) response.body();
            if (!list.isEmpty()) {
                List styleIds = new ArrayList();
                for (Integer num : (List<Integer>) list) {
                    // Null ids are skipped, and each remaining Integer is widened to Long.
                    if (num != null) {
                        styleIds.add(Long.valueOf((long) num.intValue()));
                    }
                }
                // Shuffling before truncating picks a different subset on each call: for example,
                // from 12 recommended ids a random five are passed on.
                Collections.shuffle(styleIds);
                if (styleIds.size() > 5) {
                    // subList returns a view of the shuffled list rather than a new list.
                    styleIds = styleIds.subList(0, 5);
                }
                loadWineStyles(callback, styleIds, BandType.EXPLORE_SOMETHING_NEW);
                return;
            }
        }
        callback.onError();
    }

    @Override
    public final String formatTitle(String str) {
        // The title argument is returned unchanged.
        return str;
    }

    @Override
    public final void prepareAdapter() {
    }
}
