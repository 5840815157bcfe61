package app.soldalin;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.restmanager.vivinomodels.Range;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.base.BaseBandAdapter;
import app.callbacks.LoadCallback;
import app.feed.BandFragment;
import app.sections.SectionAdapter;
import app.ui2.BandSource;

/**
 * A band row of a sectioned list (the profile's shop bands): one row, shown while visible, whose
 * wines are loaded off the main thread into the band's model. A load ends in onBandLoaded, which
 * first hands over to the load's callback and, called again on the main thread, shows the row; or
 * in hideBand.
 */
public abstract class BandRowBase extends BaseBandAdapter {
    // Wines a band shows at once
    public static final int SPAN_COUNT = 3;

    public FragmentActivity activity;
    public FragmentManager fragmentManager;
    // The band's model: its list of wines, title and tracking
    public BandFragment config;
    public BandFragment model;
    public View bandView;
    public int titleRes;
    public Analytics.AnalyticsEvent showEvent;
    public Analytics.AnalyticsEvent actionEvent;
    public BandSource source;
    public boolean visible = true;
    public LoadCallback loadCallback;

    public BandRowBase(SectionAdapter host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    public int getBandType() {
        return 0;
    }

    /** The band's row position in its list, -1 when hidden. */
    public int getPosition() {
        return host != null ? host.offsetOf(this) : -1;
    }

    /** Loads the band's wines; the plain band has none to load. */
    public void loadData(LoadCallback callback) throws IOException {
        onLoadStart(callback);
        onBandLoaded();
    }

    public void onLoadStart(LoadCallback callback) {
        this.loadCallback = callback;
    }

    /** Builds the band's model from the loaded wines. */
    public void bindBand(ArrayList<Vintage> vintages, FragmentActivity activity, FragmentManager fragmentManager,
                         Analytics.AnalyticsEvent actionEvent, BandSource source) {
        BandFragment band = new BandFragment(activity, actionEvent, source, fragmentManager, null);
        band.setItems(vintages);
        config = band;
        model = band;
    }

    public void bindView(View bandView) {
        this.bandView = bandView;
    }

    /** Places the model at the band's position and loads the prices of its first wines. */
    public void configureBand(int position, int count, Object extra) {
        config.bandPosition = position;
        BandAdapter.applyPriceAvailability(0, count, config, config.getVintages(), extra);
    }

    public void onBandLoaded() {
        LoadCallback callback = loadCallback;
        if (callback != null) {
            loadCallback = null;
            callback.onSuccess();
            return;
        }
        visible = true;
        refresh();
    }

    public void hideBand() {
        visible = false;
        LoadCallback callback = loadCallback;
        loadCallback = null;
        if (callback != null) {
            callback.onError();
        }
    }

    /** The band's layout in the analytics. */
    public static String getLayoutName(BandFragment config) {
        return "Perfect Bottles";
    }

    /**
     * A range from half to one and a half times the average of the positive median prices of the
     * vintages, or null when none has one.
     */
    public static PriceRange getAveragePriceRange(List<UserVintage> userVintages) {
        if (userVintages == null) {
            return null;
        }
        float sum = 0f;
        int count = 0;
        for (UserVintage userVintage : userVintages) {
            Vintage vintage = userVintage.getLocal_vintage();
            if (vintage != null && vintage.getPriceAvailability() != null && vintage.getPriceAvailability().getMedian() != null) {
                float price = vintage.getPriceAvailability().getMedian().getAmount();
                if (price > 0) {
                    sum += price;
                    count++;
                }
            }
        }
        if (count == 0) {
            return null;
        }
        float average = sum / count;
        Range range = new Range();
        range.minimum = (int) (average * 0.5f);
        range.maximum = (int) (average * 1.5f);
        PriceRange priceRange = new PriceRange();
        priceRange.defaults = range;
        return priceRange;
    }
}
