/*
 * Retrofit callback for one vintage request that always ends by opening the buying-options screen.
 * A successful response body is saved through VintageUtils before the screen opens. A failed
 * request skips the save and opens the screen without the image view. Both paths first hide
 * loadingView when it is set.
 */
package app.listeners2;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import app.ui2.BandSource;
import app.ui2.VintageUtils;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.Random;

public final class BuyingOptionsLoadCallback implements Callback<VintageBackend> {
    /**
     * The source is fixed to SHOW_ALL_BUYING_OPTIONS and loadingView is set to null here, so for
     * instances built with this constructor the hiding steps in both callbacks do nothing.
     */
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
    public final void onResponse(Call<VintageBackend> apiCall, Response<VintageBackend> response) {
        View view = loadingView;
        Random random = BuyingOptionsActivity.RANDOM;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (response.isSuccessful()) {
            VintageUtils.saveVintage(response.body(), false);
        }
        // This also runs for error status codes, so the screen opens even when nothing was saved.
        BuyingOptionsActivity.openBuyingOptions(activity, vintageId, imageView, source);
    }

    @Override
    public final void onFailure(Call<VintageBackend> apiCall, Throwable th2) {
        View view = loadingView;
        Random random = BuyingOptionsActivity.RANDOM;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // The image view is replaced by null on failure; only the success path passes it on.
        BuyingOptionsActivity.openBuyingOptions(activity, vintageId, null, source);
    }
}
