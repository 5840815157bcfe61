package app.promo;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.ExploreResult;

import java.io.IOException;

import app.adapters.IxdaTixListFragment;
import app.bands.BandType;
import app.session.UserSession;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;
import retrofit2.Response;

/**
 * Loads the hand-picked offers of the market (the wines on offer, with their prices) into a list
 * adapter for the band's row.
 */
public final class OffersController {
    // The explore query of the wines on offer (inferred from the band's name)
    public static final String OFFERS_URL = "v/9.0.0/explore?price_type=offer&start=0&limit=" + IxdaTixListFragment.PAGE_SIZE;

    public String tag;
    public FragmentActivity activity;
    public int position;
    public BandType bandType;

    /** Loads the offers on the calling thread; the listener gets the filled adapter or the error. */
    public void load(Listener listener) throws IOException {
        Response<ExploreResult> response = UserSession.getRestInterface().explore(OFFERS_URL).execute();
        if (!response.isSuccessful() || response.body() == null || activity == null) {
            listener.onError();
            return;
        }
        PriceAvailabilityRepository.ExploreResultHolder holder =
                PriceAvailabilityRepository.parseExploreResult(response.body(), true);
        if (holder.vintages.isEmpty()) {
            listener.onError();
            return;
        }
        IxdaTixListFragment offers = new IxdaTixListFragment(activity, null);
        offers.results.addAll(VintageUtils.toVintages(holder.vintages));
        offers.prices = holder.prices;
        listener.onLoaded(offers);
    }

    /** Sets up a new row's list to scroll sideways. */
    public void attach(Holder holder) {
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL, false));
        holder.recyclerView.setNestedScrollingEnabled(false);
    }

    public interface Listener {
        void onLoaded(IxdaTixListFragment offers);

        void onError();
    }

    /** The band's row: its list is added to the inflated layout. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final RecyclerView recyclerView;

        public Holder(View itemView) {
            super(itemView);
            recyclerView = new RecyclerView(itemView.getContext());
            if (itemView instanceof ViewGroup) {
                ((ViewGroup) itemView).addView(recyclerView, new ViewGroup.LayoutParams(-1, -2));
            }
        }
    }
}
