package app.deeplink;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.NegativeSignalActivity;
import com.soltator.marketsection.activities.SignalsActivity;

import app.market.cards.SuperCardBase;

/**
 * Opens the negative signal screen for one card. Its ids, uuid and band type travel as intent
 * extras.
 */
public final class NegativeSignalClickListener implements View.OnClickListener {
    public final SignalsActivity activity;
    public final SuperCardBase.SuperCardData superCard;
    public final long vintageId;
    public final long wineId;
    public final long priceId;
    public final String uuid;
    public final String bandType;

    public NegativeSignalClickListener(final SignalsActivity signalsActivity, final SuperCardBase.SuperCardData superCardData, final long vintageId, final long wineId, final long priceId, final String uuid, final String bandType) {
        this.activity = signalsActivity;
        this.superCard = superCardData;
        this.vintageId = vintageId;
        this.wineId = wineId;
        this.priceId = priceId;
        this.uuid = uuid;
        this.bandType = bandType;
    }

    @Override
    public final void onClick(final View view) {
        SignalsActivity signalsActivity = this.activity;
        SuperCardBase.SuperCardData superCardData = this.superCard;
        long vintageId = this.vintageId;
        long wineId = this.wineId;
        long priceId = this.priceId;
        String uuid = this.uuid;
        String bandType = this.bandType;
        int none = SignalsActivity.NONE;
        Intent intent = new Intent(signalsActivity, NegativeSignalActivity.class);
        // Key names mix case ("VINTAGE_ID", "wine_id", "UUID"). The receiving screen must read
        // them exactly as spelled here.
        intent.putExtra("super_card_model", superCardData);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("wine_id", wineId);
        intent.putExtra("price_id", priceId);
        intent.putExtra("UUID", uuid);
        intent.putExtra("BAND_TYPE", bandType);
        // The result returns to signalsActivity under request code 9003.
        signalsActivity.startActivityForResult(intent, 9003);
    }
}
