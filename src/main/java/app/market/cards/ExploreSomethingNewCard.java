package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import analytics.Analytics;
import app.session.UserSession;
import app.ui2.BandSource;
import bands.BandType;
import callbacks.ResultCallback;
import host.BandContext;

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
        z20.a0_2 response = UserSession.getRestInterface().getUsersWineStylesRecommendation(CoreApplication.getUserId()).b();
        // A failed response or an empty list both fall through to onError.
        if (response.a()) {
            List list = (List) response.b;
            if (!list.isEmpty()) {
                List styleIds = new ArrayList();
                // Null entries are dropped, and ids are widened to Long for loadWineStyles.
                for (Integer num : (List<Integer>) list) {
                    if (num != null) {
                        styleIds.add(Long.valueOf((long) num.intValue()));
                    }
                }
                // The list is shuffled and then capped at five, so each load shows a random subset
                // of at most five styles.
                Collections.shuffle(styleIds);
                if (styleIds.size() > 5) {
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
        // The title is passed through unchanged.
        return str;
    }

    @Override
    public final void prepareAdapter() {
    }
}
