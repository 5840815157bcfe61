/*
 * Handles a tap on one similar-wine row. It records an analytics event with the row's label and
 * vintage id. It then builds and launches the vintage details screen for that vintage, marked as
 * coming from the similar wines band of a wine page.
 */
package app.cards;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.Vintage;

import app.analytics.Analytics;
import app.ui2.BandSource;
import app.ui2.VintageDetailsIntentBuilder;

/**
 * A similar wine on a wine page ("Cheaper" or "Highly rated"): the tap is tracked with that
 * label and opens the wine, its bottle image carried over.
 */
public final class SimilarWineClickListener implements View.OnClickListener {
    public final SimilarWinesSection.VintageAdapter adapter;
    public final String label;
    public final Vintage vintage;
    public final SimilarWinesSection.VintageAdapter.VintageHolder holder;

    public SimilarWineClickListener(SimilarWinesSection.VintageAdapter adapter, String label, Vintage vintage,
                                    SimilarWinesSection.VintageAdapter.VintageHolder holder) {
        this.adapter = adapter;
        this.label = label;
        this.vintage = vintage;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_WINE, "Type", label, "Vintage ID", vintage.getId());
        // The tapped view's context must be a FragmentActivity, or this cast throws.
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder((FragmentActivity) view.getContext());
        builder.setVintageId(vintage.getId());
        builder.fromScreen = BandSource.SIMILAR_WINES_WINE_PAGE;
        // The bottle image is handed over as the shared view for the screen's opening transition.
        builder.sharedView = holder.bottleImage;
        builder.launch();
    }
}
