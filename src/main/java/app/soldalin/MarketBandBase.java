/*
 * Section-row counterpart of MarketBandAdapter: it serves the same BandList listener queries with
 * empty defaults and builds its holder the same way. isRecommendedForYou and both click-listener
 * getters are final here, so subclasses can never report themselves as recommended or supply click
 * listeners. Title, colors, icons and color scheme remain overridable. Binding calls the
 * bindDetails hook, which does nothing unless a subclass overrides it.
 */
package app.soldalin;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.BandFragment;
import app.promo.BandList;

import app.sections.SectionAdapter;
import com.soltator.marketsection.R;
import com.soltator.views.BubblesTextureView;

public abstract class MarketBandBase extends BandRowBase implements BandList.BandListener {

    @Override
    public BandFragment getModel() {
        // model is the field inherited from BandRowBase.
        return model;
    }

    public MarketBandBase(SectionAdapter sectionAdapter) {
        super(sectionAdapter);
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
    public final boolean isRecommendedForYou() {
        return false;
    }

    @ColorRes
    @Override
    public int getBackgroundRes() {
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
    public final View.OnClickListener getClickListener(ImageView imageView) {
        return null;
    }

    @Nullable
    @Override
    public final View.OnClickListener getActionClickListener(ImageView actionButton) {
        return null;
    }

    @Override
    public BubblesTextureView.Scheme getColorScheme() {
        return null;
    }

    @Override
    public BandList.BandListHolder onCreateViewHolder(final ViewGroup parent) {
        // The presenter lives only in this local variable; unlike MarketBandAdapter, no field of
        // this class keeps it after the method returns.
        BandList presenter = new BandList(this);
        final BandList.BandListHolder bandListHolder = new BandList.BandListHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.market_band_base_layout, parent, false));
        bandListHolder.recyclerView.setNestedScrollingEnabled(false);
        bandListHolder.recyclerView.setHasFixedSize(true);
        presenter.bind(bandListHolder);
        return bandListHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BandList.BandListHolder bandListHolder = (BandList.BandListHolder) holder;
        bindDetails();
    }

    /**
     * Empty hook run on every bind of this row; a subclass overrides it to fill the row, and
     * because it runs again on each rebind it must set state rather than add to it.
     */
    public void bindDetails() {

    }

}
