/*
 * Records negative match-for-you feedback for a wine. On click, it queues a MFY_WINE_NEG signal,
 * opens NegativeSignalActivity for a result, then logs an analytics event carrying the match
 * percentage. All inputs are fixed at construction.
 */
package app.listeners2;

import android.content.Intent;
import android.view.View;

import app.analytics.Analytics;
import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.databasemanager.othermodels.CheckoutPrice;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.activities.NegativeSignalActivity;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;
import java.util.Map;

public final class NegativeSignalClickListener implements View.OnClickListener {

    public final CheckoutPrice checkoutPrice;

    public final MatchPercentage matchPercentage;
    public final long vintageId;
    public final long wineId;
    public final Map signalParams;
    public final ExplainMatchForYouActivity activity;

    @Override
    public final void onClick(View view) {
        ExplainMatchForYouActivity explainMatchForYouActivity = this.activity;
        long j2 = this.wineId;
        Map map = this.signalParams;
        long j3 = this.vintageId;
        CheckoutPrice checkoutPrice = this.checkoutPrice;
        MatchPercentage matchPercentage = this.matchPercentage;
        // The signal is built from the wine id and the caller's parameter map, then handed to
        // SendSignalWorker.enqueueSignal before the screen opens.
        SignalInput signalInput = new SignalInput(SignalType.Name.MFY_WINE_NEG, Long.valueOf(j2), map);
        SendSignalWorker.enqueueSignal(signalInput);
        Intent intent = new Intent(explainMatchForYouActivity, NegativeSignalActivity.class);
        // The extra keys differ in case ("VINTAGE_ID" versus "wine_id"), so the receiving screen
        // must read these exact strings.
        intent.putExtra("VINTAGE_ID", j3);
        intent.putExtra("wine_id", j2);
        intent.putExtra("checkout_price", checkoutPrice);
        intent.putExtra("alternate version", true);
        intent.putExtra("BAND_TYPE", "Match for you");
        // The result arrives in the explain activity's onActivityResult under request code 9003.
        explainMatchForYouActivity.startActivityForResult(intent, 9003);
        // matchPercentage is dereferenced here, so the constructor must be given a non-null value.
        explainMatchForYouActivity.analytics.trackEvent(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative Match feedback", "Match percentage", matchPercentage.matchPercentage);
    }

    /**
     * j2 is the wine id and j3 the vintage id; the map is stored as given.
     */
    public NegativeSignalClickListener(ExplainMatchForYouActivity explainMatchForYouActivity, long j2, HashMap hashMap, long j3, CheckoutPrice checkoutPrice, MatchPercentage matchPercentage2) {
        this.activity = explainMatchForYouActivity;
        this.wineId = j2;
        this.signalParams = hashMap;
        this.vintageId = j3;
        this.checkoutPrice = checkoutPrice;
        this.matchPercentage = matchPercentage2;
    }

}
