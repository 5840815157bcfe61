/*
 * Shows a band of promotional offers loaded and held by an OffersController. The constructor gives
 * the controller its tag and activity. handleError passes the band position and type to the
 * controller, starts the load and forwards the result or failure to the callback. createViewHolder
 * attaches each new holder to the controller, and bindViewHolder puts the loaded offers list into
 * the holder's RecyclerView.
 */
package app.market.cards;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.IxdaTixListFragment;
import app.soldalin.BandAdapter;
import app.promo.OffersController;
import app.context.BandContext;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import com.soltator.marketsection.R;

import java.io.IOException;

public final class HandpickedOffersBinder extends BandAdapter {
    /**
     * One controller per band instance, shared by loading and view creation.
     */
    public final OffersController offersAdapter = new OffersController();

    public HandpickedOffersBinder(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext);
        this.offersAdapter.tag = HandpickedOffersBinder.class.getSimpleName();
        this.offersAdapter.activity = fragmentActivity;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.HANDPICKED_SOLTATOR_OFFERS;
    }

    @Override
    public final String getBandType() {
        return "Promo offers";
    }

    @Override
    public final synchronized void handleError(final ResultCallback callback) throws IOException {
        // Each load overwrites the controller's position with the band's current one before the
        // request starts.
        this.offersAdapter.position = getBandPosition();
        this.offersAdapter.bandType = BandType.HANDPICKED_SOLTATOR_OFFERS;
        this.offersAdapter.load(new OffersController.Listener() {
            @Override
            public final void onLoaded(IxdaTixListFragment offers) {
                // The loaded IxdaTixListFragment becomes the band item and is later set as the
                // RecyclerView adapter in bindViewHolder.
                callback.onSuccess(offers);
            }

            @Override
            public final void onError() {
                // Load failures go straight to the caller as onError.
                callback.onError();
            }
        });
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        OffersController.Holder holder = (OffersController.Holder) viewHolder;
        OffersController controller = this.offersAdapter;
        String tag = controller.tag;
        IxdaTixListFragment offers = (IxdaTixListFragment) getItem(i);
        // The item stored through onSuccess is set directly as the RecyclerView's adapter on every
        // bind, replacing any previous one.
        holder.recyclerView.setAdapter(offers);
        trackBandShown(getBandPosition());
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        OffersController controller = this.offersAdapter;
        OffersController.Holder holder = new OffersController.Holder(inflateBand(viewGroup, R.layout.handpicked_soltator_offers_binder));
        // The controller receives each newly created holder once, at creation time.
        controller.attach(holder);
        return holder;
    }
}
