package app.soldalin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.collection.LongSparseArray;

import api.AppComponent;
import app.analytics.Analytics;
import app.bands.BandType;
import app.base.BaseBandAdapter;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.feed.BandFragment;
import app.ui2.AnalysisContext;
import app.ui2.PriceAvailabilityRepository;
import dagger.hilt.EntryPoints;

/**
 * A band of the market feed: the host lists its type once per row, and the band keeps each row's
 * data in items, loads it (handleError, fetchContent and loadData are one call under three names:
 * a band overrides one, and the host's call reaches it), creates and binds its rows.
 */
public abstract class BandAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseBandAdapter {
    // Whether the band has something to show (banners are placed only once visible)
    public boolean visible;
    // The band's name and id in the tracking of its actions
    public String title;
    public String bandId;
    // The market configuration the band reads its settings from
    public final AnalysisContext marketService;

    public BandAdapter(BandContext host) {
        super(host);
        this.marketService = ((AppComponent) EntryPoints.get(CoreApplication.instance, AppComponent.class)).getAnalysisContext();
    }

    /** The section type the band's rows are listed under. */
    public BandType getBandCategory() {
        return null;
    }

    /** The band's name in the analytics. */
    public String getBandType() {
        return null;
    }

    public String getBandName() {
        return getBandType();
    }

    public BandType getType() {
        return getBandCategory();
    }

    /** Loads the band's data into the callback. */
    public void handleError(ResultCallback callback) throws IOException {
        fetchContent(callback);
    }

    public void fetchContent(ResultCallback callback) throws IOException {
        loadData(callback);
    }

    /** A band that loads nothing shows its row at once. */
    public void loadData(ResultCallback callback) throws IOException {
        callback.onSuccess();
    }

    @SuppressWarnings("unchecked")
    public T getItem(int position) {
        return (T) items.get(position);
    }

    // The host asks for rows through onCreateViewHolder; bands extend either name
    @Override
    public VH onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH createViewHolder(ViewGroup parent) {
        return (VH) super.createViewHolder(parent);
    }

    /** The adapter position of the band's first row, -1 when it is not shown. */
    public int getBandPosition() {
        return host != null ? host.offsetOf(this) : -1;
    }

    public View inflateBand(ViewGroup parent, @LayoutRes int layoutRes) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /** Tracks the band as shown at the given position, with more properties as name, value pairs. */
    public void trackBandShown(int position, Object... properties) {
        ArrayList<Serializable> all = new ArrayList<>();
        all.add("Band type");
        all.add(getBandType());
        all.add("Position of the band");
        all.add(position);
        for (Object property : properties) {
            all.add(property == null || property instanceof Serializable ? (Serializable) property : String.valueOf(property));
        }
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_SHOW_BAND, all.toArray(new Serializable[0]));
    }

    /**
     * Loads the prices of the wines from start on (count of them) into the band's model, off the
     * main thread; the list is redrawn when they are in.
     */
    public static void applyPriceAvailability(int start, int count, final BandFragment adapter, List<Vintage> vintages, Object unused) {
        if (vintages == null || start >= vintages.size()) {
            return;
        }
        ArrayList<Long> ids = new ArrayList<>();
        for (Vintage vintage : vintages.subList(start, Math.min(vintages.size(), start + count))) {
            if (vintage.getId() != null) {
                ids.add(vintage.getId());
            }
        }
        if (ids.isEmpty()) {
            return;
        }
        PriceAvailabilityRepository.loadPrices(ids, new PriceAvailabilityRepository.PriceAvailabilityListener() {
            @Override
            public void onLoaded(com.soltator.restmanager.jsonModels.PriceAvailabilityResponse response) {
                if (response == null || response.vintages == null) {
                    return;
                }
                if (adapter.prices == null) {
                    adapter.prices = new LongSparseArray<>();
                }
                for (Map.Entry<Long, PriceAvailabilityBackend> entry : response.vintages.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().price != null) {
                        adapter.prices.put(entry.getKey(), entry.getValue().price);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
}
