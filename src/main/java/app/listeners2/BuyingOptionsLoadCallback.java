package app.listeners2;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import app.ui2.BandSource;
import app.ui2.VintageUtils;
import z20.a0_2;
import z20.b_2;
import z20.d_2;

import java.util.Random;

/**
 * Opens buying options once the vintage fetch ends, whether it succeeds or fails. The source is
 * always SHOW_ALL_BUYING_OPTIONS.
 */
public final class BuyingOptionsLoadCallback implements d_2<VintageBackend> {
    public BuyingOptionsLoadCallback(BuyingOptionsActivity buyingOptionsActivity, long vintageId, ImageView imageView) {
        BandSource bandSource = BandSource.SHOW_ALL_BUYING_OPTIONS;
        this.loadingView = null;
        this.activity = buyingOptionsActivity;
        this.vintageId = vintageId;
        this.imageView = imageView;
        this.source = bandSource;
    }

    public final View loadingView;
    public final FragmentActivity activity;
    public final long vintageId;
    public final ImageView imageView;
    public final BandSource source;

    @Override
    public final void d(b_2<VintageBackend> apiCall, a0_2<VintageBackend> response) {
        View view = loadingView;
        Random random = BuyingOptionsActivity.RANDOM;
        if (view != null) {
            view.setVisibility(8);
        }
        // The vintage is saved only when the check passes, and buying options open in either case.
        if (response.a()) {
            VintageUtils.saveVintage(response.b, false);
        }
        BuyingOptionsActivity.openBuyingOptions(activity, vintageId, imageView, source);
    }

    @Override
    public final void f(b_2<VintageBackend> apiCall, Throwable th2) {
        View view = loadingView;
        Random random = BuyingOptionsActivity.RANDOM;
        if (view != null) {
            view.setVisibility(8);
        }
        // After a thrown error, no image view is passed.
        BuyingOptionsActivity.openBuyingOptions(activity, vintageId, null, source);
    }
}
