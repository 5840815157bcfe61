/*
 * Handles a tap on a recommended vintage item. It first looks up the vintage in the local database
 * by the highlight's vintage id. When a stored vintage has an image, the bottle image is loaded at
 * once with the progress view hidden. Otherwise the progress view is shown and vintage details are
 * requested over REST. VintageRecommendationCallback then hides the progress view, saves a
 * successful result and loads the image.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.retrofit.TopListInclude;

import app.database.AppDatabase;
import app.session.UserSession;
import app.ui2.BandSource;
import app.ui2.VintageUtils;

/* Shows the bottle image of a recommended vintage, fetching the vintage details first when they are not stored locally. */
public final class VintageRecommendationClickListener implements View.OnClickListener {
    /**
     * The card holder is used only to reach the activity through its adapter.
     */
    public final RecommendedVintagesAdapter.VintageItemsAdapter cardHolder;
    public final RecommendedVintagesAdapter.VintageItemsAdapter.VintageItemViewHolder viewHolder;
    public final WineHighlightBackend highlight;

    public VintageRecommendationClickListener(RecommendedVintagesAdapter.VintageItemsAdapter cardHolder, RecommendedVintagesAdapter.VintageItemsAdapter.VintageItemViewHolder viewHolder, WineHighlightBackend highlight) {
        this.cardHolder = cardHolder;
        this.viewHolder = viewHolder;
        this.highlight = highlight;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity activity = cardHolder.adapter.activity;
        long vdid = highlight.vintage_id;
        View progressView = viewHolder.progressBar;
        ImageView imageView = viewHolder.bottle;
        BandSource source = BandSource.WINE_PAGE_RECOMMENDED_VINTAGES;
        RecommendedVintagesAdapter.setViewVisibility(View.GONE, progressView);
        Vintage vintage = AppDatabase.getVintageDao().load(vdid);
        // The request is skipped only when the vintage exists and both VintageUtils.getImage and
        // its image id are non-null.
        if (vintage != null && VintageUtils.getImage(vintage) != null && vintage.getImage_id() != null) {
            RecommendedVintagesAdapter.setViewVisibility(View.GONE, progressView);
            RecommendedVintagesAdapter.loadBottleImage(activity, vdid, imageView, source);
        } else {
            RecommendedVintagesAdapter.setViewVisibility(View.VISIBLE, progressView);
            // The request sends the stored preference pref_key_state, or null when it is unset.
            // The callback gets the same id, progress view and image view for when the response
            // arrives.
            UserSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(vdid), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getWinePreferences().getString("pref_key_state", null)).enqueue(new VintageRecommendationCallback(vdid, progressView, imageView, activity));
        }
    }
}
