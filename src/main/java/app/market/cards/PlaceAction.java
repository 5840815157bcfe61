package app.market.cards;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.context.BandContext;
import app.promo.BandList;
import app.soldalin.MarketBandAdapter;

/**
 * A market band of wines from the user's own places (wishlist and the like): its one row shows
 * the wines that the load delivered as a PlaceViewHolder; a tapped wine opens its page.
 */
public abstract class PlaceAction extends MarketBandAdapter<PlaceViewHolder> {
    public final FragmentActivity activity;
    // The wine last tapped in the band
    public Vintage vintage;

    public PlaceAction(BandContext host, FragmentActivity activity) {
        super(host);
        this.activity = activity;
    }

    /** The band's place among the user's own bands. */
    public int getPosition() {
        return 0;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaceViewHolder place = getItem(position);
        ((BandList.BandListHolder) holder).recyclerView.setAdapter(place.bandsView);
    }
}
