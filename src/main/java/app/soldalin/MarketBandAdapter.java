/*
 * Base for market bands whose content is a list driven by a BandList presenter. It answers every
 * BandListener query with null or 0, so a subclass overrides only the title, colors, icons or
 * listeners it actually shows. createViewHolder builds a fresh presenter, inflates the shared band
 * layout and binds the two, keeping the presenter in a public field.
 */
package app.soldalin;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import app.feed.BandFragment;
import app.market.cards.RecommendedForYouBand;
import app.promo.BandList;

import app.context.BandContext;
import com.soltator.marketsection.R;
import com.soltator.views.BubblesTextureView;

public abstract class MarketBandAdapter<T> extends BandAdapter<T, BandList.BandListHolder> implements BandList.BandListener {

    public BandList presenter;
    public BandFragment model;

    @Override
    public final BandFragment getModel() {
        return model;
    }

    public MarketBandAdapter(BandContext host) {
        super(host);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public boolean isRecommendedForYou() {
        // True only for RecommendedForYouBand and its subclasses, decided by the runtime type
        // instead of an override.
        return this instanceof RecommendedForYouBand;
    }

    @ColorRes
    @Override
    public int getBackgroundRes() {
        // 0 means no resource here; the text color and icon getters below use the same convention.
        return 0;
    }

    @ColorRes
    @Override
    public int getTextColorRes() {
        return 0;
    }

    @DrawableRes
    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public Uri getIconUri() {
        return null;
    }

    @Override
    public Uri getImageUri() {
        return null;
    }

    @Override
    public View.OnClickListener getClickListener(ImageView imageView) {
        return null;
    }

    @Override
    public BubblesTextureView.Scheme getColorScheme() {
        return null;
    }

    @Nullable
    @Override
    public View.OnClickListener getActionClickListener(ImageView actionButton) {
        return null;
    }

    @Override
    public BandList.BandListHolder createViewHolder(ViewGroup parent) {
        // A new presenter replaces the field on every call, so the field always refers to the one
        // bound to the most recently created holder.
        presenter = new BandList(this);
        final BandList.BandListHolder bandListHolder = new BandList.BandListHolder(inflateBand(parent, R.layout.market_band_base_layout));
        // Nested scrolling is switched off so the inner list does not take part in the outer
        // list's scrolling. Fixed size tells RecyclerView that content changes never alter the
        // list's own size, which spares it a layout pass.
        bandListHolder.recyclerView.setNestedScrollingEnabled(false);
        bandListHolder.recyclerView.setHasFixedSize(true);
        presenter.bind(bandListHolder);
        return bandListHolder;
    }
}
