package app.cards;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.BaseActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.ui2.BandSource;
import app.ui2.VintageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/* Stores the fetched vintage details and then loads the bottle image. */
public final class VintageRecommendationCallback implements Callback<VintageBackend> {
    public final View view;
    public final FragmentActivity activity;
    public final long vintageId;
    public final ImageView imageView;
    public final BandSource source;

    /**
     * The band source is always WINE_PAGE_RECOMMENDED_VINTAGES.
     */
    public VintageRecommendationCallback(long vdid, View progressView, ImageView imageView, BaseActivity activity) {
        BandSource source = BandSource.WINE_PAGE_RECOMMENDED_VINTAGES;
        this.view = progressView;
        this.activity = activity;
        this.vintageId = vdid;
        this.imageView = imageView;
        this.source = source;
    }

    @Override
    public final void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
        // The progress view is hidden on every response. The vintage is saved only when
        // response.isSuccessful() holds, and the bottle image is loaded either way.
        RecommendedVintagesAdapter.setViewVisibility(View.GONE, this.view);
        if (response.isSuccessful()) {
            VintageUtils.saveVintage(response.body(), false);
        }
        RecommendedVintagesAdapter.loadBottleImage(activity, vintageId, imageView, source);
    }

    @Override
    public final void onFailure(Call<VintageBackend> call, Throwable t) {
        RecommendedVintagesAdapter.setViewVisibility(View.GONE, this.view);
        // On failure the image is loaded with no image view.
        RecommendedVintagesAdapter.loadBottleImage(activity, vintageId, null, source);
    }
}
