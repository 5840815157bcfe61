/*
 * Opens WinerySponsorshipActivity for the binder's winery when the sponsorship card is tapped,
 * passing the winery's id as the only extra.
 */
package app.cards;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.WinerySponsorshipActivity;

/**
 * The winery sponsorship card opens the sponsorship page of its winery ("winery_id").
 */
public final class SponsorshipClickListener implements View.OnClickListener {
    public final WinerySponsorshipBinder binder;
    public final WinerySponsorshipBinder.SponsorshipViewHolder holder;

    public SponsorshipClickListener(WinerySponsorshipBinder binder, WinerySponsorshipBinder.SponsorshipViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(binder.activity, WinerySponsorshipActivity.class);
        // The loaded winery's id wins. When the winery or its id is null, the binder's stored
        // wineryId is sent instead.
        intent.putExtra("winery_id", binder.winery != null && binder.winery.getId() != null ? binder.winery.getId() : binder.wineryId);
        binder.activity.startActivity(intent);
    }
}
