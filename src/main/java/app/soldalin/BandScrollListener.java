package app.soldalin;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.List;

import app.feed.BandFragment;
import app.market.cards.SuperCardBand;

/**
 * Loads the prices of a band's wines as they scroll into view: the first three are loaded when
 * the band is bound, each scroll loads the next three past the last visible one.
 */
public class BandScrollListener extends RecyclerView.OnScrollListener {
    public static final int PAGE = 3;

    public final SuperCardBand band;
    public final BandFragment adapter;
    public final List<Vintage> vintages;
    // Wines before this index have had their prices asked for
    public int loadedUpTo = PAGE;

    public BandScrollListener(SuperCardBand band, BandFragment adapter, List<Vintage> vintages) {
        this.band = band;
        this.adapter = adapter;
        this.vintages = vintages;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (vintages == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (last >= 0 && last + 1 >= loadedUpTo && loadedUpTo < vintages.size()) {
            BandAdapter.applyPriceAvailability(loadedUpTo, PAGE, adapter, vintages, null);
            loadedUpTo += PAGE;
        }
    }
}
