/*
 * Click handler that gives a fixed UWP_WINE_POS signal for a wine shown in a market band. It logs
 * the action and picks an optional price id, either from the card's price data or from the
 * fallback id. It then queues the signal for a background worker, records it in PushManager under
 * the card key, posts a sticky cart event and closes the screen.
 */
package app.deeplink;

import android.view.View;

import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.activities.SignalsActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;

import app.analytics.Analytics;
import app.events.CartChangedEvent;
import app.market.cards.SuperCardBase;
import app.promo.PushManager;
import app.ui2.PriceAvailabilityRepository;
import org.greenrobot.eventbus.EventBus;

public final class SignalClickListener implements View.OnClickListener {
    public final SignalsActivity activity;
    public final String bandName;
    public final SuperCardBase.SuperCardData marketEntry;
    /**
     * A value of -1 means no price id; this field is only consulted when the card has no usable
     * price data.
     */
    public final long priceId;
    public final long wineId;
    public final String key;

    public SignalClickListener(SignalsActivity signalsActivity, String bandName, SuperCardBase.SuperCardData superCardData, long priceId, long wineId, String key) {
        this.activity = signalsActivity;
        this.bandName = bandName;
        this.marketEntry = superCardData;
        this.priceId = priceId;
        this.wineId = wineId;
        this.key = key;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HashMap<String, Object> hashMap;
        SignalsActivity signalsActivity = this.activity;
        String band = this.bandName;
        SuperCardBase.SuperCardData superCardData = this.marketEntry;
        long selectedPriceId = this.priceId;
        long fallbackWineId = this.wineId;
        String signalKey = this.key;
        SignalType.Name name = SignalType.Name.UWP_WINE_POS;
        signalsActivity.analytics.track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", band, "Action", "Signal-given", "Signal", name);
        // Without a card, a market currency or a non-empty vintages map, the extras come from the
        // constructor's priceId alone.
        if (superCardData == null || superCardData.priceAvailability == null || superCardData.priceAvailability.market == null || superCardData.priceAvailability.market.currency == null || superCardData.priceAvailability.vintages == null || superCardData.priceAvailability.vintages.isEmpty()) {
            if (selectedPriceId != -1) {
                hashMap = new HashMap<>();
                hashMap.put("price_id", Long.valueOf(selectedPriceId));
            } else {
                hashMap = null;
            }
        } else {
            // Uses the entry for the card's vintage when present, else whichever key the map's
            // iterator yields first. With keys {101, 205} and card vintage 205, the 205 entry is
            // chosen; with card vintage 300, the first iterated key is used.
            PriceAvailabilityBackend priceAvailabilityBackend = superCardData.priceAvailability.vintages.containsKey(superCardData.vintage.getId()) ? superCardData.priceAvailability.vintages.get(superCardData.vintage.getId()) : superCardData.priceAvailability.vintages.get(Long.valueOf(superCardData.priceAvailability.vintages.keySet().iterator().next().longValue()));
            // In this path the constructor's priceId is ignored; a missing price, or a price type
            // outside the supported set, sends the signal with no extras.
            if (priceAvailabilityBackend == null || priceAvailabilityBackend.price == null || !PriceAvailabilityRepository.SUPPORTED_PRICE_TYPES.contains(priceAvailabilityBackend.price.type)) {
                hashMap = null;
            } else {
                hashMap = new HashMap<>();
                hashMap.put("price_id", priceAvailabilityBackend.price.id);
            }
        }
        // The wine id comes from the card's vintage when there is a card, and from the constructor
        // otherwise.
        SignalInput signal = new SignalInput(name, Long.valueOf(superCardData != null ? superCardData.vintage.getWine_id() : fallbackWineId), hashMap);
        SendSignalWorker.enqueueSignal(signal);
        PushManager pushManager = PushManager.getInstance();
        String cardKey = superCardData != null ? superCardData.key : signalKey;
        pushManager.givenSignals.put(cardKey, name);
        // Sticky, so a subscriber that registers after this screen closes still receives the
        // latest cart change.
        EventBus.getDefault().postSticky(new CartChangedEvent(cardKey, signal.type_name));
        signalsActivity.supportFinishAfterTransition();
    }
}
