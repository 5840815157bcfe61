/*
 * Builds the similar-wines card: all content is set when the holder is created, and binding adds
 * nothing. A band adapter shows the similar vintages in a nested list, a subheading is chosen from
 * the vintage's style, region or wine type, and a thumbnail is loaded from the user vintage or the
 * vintage. cardHasContent reports whether the similar list has entries.
 */
package app.cards;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.Collections;
import java.util.List;

import app.analytics.Analytics;
import app.soldalin.BandRowBase;
import app.cache.BandResultCache;
import app.database.AppDatabase;
import app.feed.BandFragment;
import app.feed.SectionedAdapter;
import app.ui2.BandSource;
import app.ui2.UserVintageUtils;
import app.ui2.VintageUtils;
import app.util.EnumHelpers;
import app.scan.ui.WineTypeNames;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import soltator.web.app.R;

public final class SimilarWinesAdapter extends BaseItemAdapter {
    /**
     * Both lists start empty rather than null; regionIds is only checked for emptiness.
     */
    public List<Vintage> similarVintages = Collections.emptyList();
    public List<Long> regionIds = Collections.emptyList();
    public final FragmentActivity activity;
    public final UserVintage userVintage;
    public final Vintage vintage;

    public SimilarWinesAdapter(FragmentActivity fragmentActivity, UserVintage userVintage, Vintage vintage, SectionedAdapter sectionedAdapter) {
        super(sectionedAdapter);
        this.activity = fragmentActivity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    /**
     * Nothing to bind, because the content is fixed when the holder is created.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SimilarWinesViewHolder similarWinesViewHolder = (SimilarWinesViewHolder) viewHolder;
    }

    @Override
    public final int cardHasContent() {
        // Returns 1 when there are similar vintages and 0 otherwise.
        return !this.similarVintages.isEmpty() ? 1 : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Uri defaultImageUri;
        SimilarWinesViewHolder similarWinesViewHolder = new SimilarWinesViewHolder(EnumHelpers.inflateView(viewGroup, R.layout.similar_wines_layout, viewGroup, false));
        FragmentActivity fragmentActivity;
        // The band adapter is given the analytics event and band source for the similar-wines area
        // of the wine page.
        BandFragment bandListAdapter = new BandFragment(fragmentActivity = this.activity, Analytics.AnalyticsEvent.WINE_SIMILAR_WINES_WINE, BandSource.SIMILAR_WINES_WINE_PAGE, fragmentActivity.getSupportFragmentManager(), null);
        bandListAdapter.setVintages(this.similarVintages);
        bandListAdapter.title = "Similar Wines";
        similarWinesViewHolder.wines.setAdapter(bandListAdapter);
        List<Vintage> list = this.similarVintages;
        int i = BandRowBase.SPAN_COUNT;
        // A non-null list turns on the band header and is attached to the band result cache.
        if (list != null) {
            bandListAdapter.showHeader = true;
            BandResultCache.attach(bandListAdapter, list);
        }
        Vintage vintage = this.vintage;
        // With no vintage, or no style id, the subheading is not set here.
        if (vintage != null) {
            // A vintage without its local wine has no style id here.
            Long style_id = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getStyle_id() : null;
            if (style_id != null) {
                WineStyle load = AppDatabase.wineStyleDao().load(style_id);
                similarWinesViewHolder.subHeading.setText(null);
                // Priority: a named wine style gives the regional-style text; otherwise region
                // plus wine type when region ids exist and the region has a name; otherwise wine
                // type alone.
                if (load != null && !TextUtils.isEmpty(load.getName())) {
                    similarWinesViewHolder.subHeading.setText(this.activity.getString(R.string.interesting_regional_style_wines, new Object[]{load.getName()}));
                } else if (this.vintage.getLocal_wine() != null) {
                    String regionName = VintageUtils.getRegionName(this.vintage);
                    if (!this.regionIds.isEmpty() && !TextUtils.isEmpty(regionName)) {
                        similarWinesViewHolder.subHeading.setText(this.activity.getString(R.string.interesting_region_wine_type_wines, new Object[]{regionName, WineTypeNames.getDisplayName(this.vintage.getLocal_wine().getType_id(), this.activity.getResources())}));
                    } else {
                        similarWinesViewHolder.subHeading.setText(this.activity.getString(R.string.wine_type_wines_you_might_like, new Object[]{WineTypeNames.getDisplayName(this.vintage.getLocal_wine().getType_id(), this.activity.getResources())}));
                    }
                }
            }
        }
        // The placeholder is set first, so it stays when there is no image URI.
        similarWinesViewHolder.image.setImageResource(R.drawable.thumbnail_placeholder_square);
        UserVintage userVintage = this.userVintage;
        // The user vintage's image takes priority over the vintage's default image.
        if (userVintage != null) {
            defaultImageUri = UserVintageUtils.getImageUri(userVintage);
        } else {
            defaultImageUri = VintageUtils.getDefaultImageUri(this.vintage);
        }
        if (defaultImageUri != null) {
            RequestCreator load2 = Picasso.get().load(defaultImageUri);
            load2.placeholder(R.drawable.thumbnail_placeholder_square);
            load2.fit();
            // Fills and crops the view, with the square placeholder shown while loading.
            load2.centerCrop();
            load2.into(similarWinesViewHolder.image, null);
        }
        return similarWinesViewHolder;
    }

    public static final class SimilarWinesViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView subHeading;
        public final RecyclerView wines;

        public SimilarWinesViewHolder(View view) {
            super(view);
            this.image = (ImageView) this.itemView.findViewById(com.facebook.R.id.image);
            TextView textView = (TextView) this.itemView.findViewById(R.id.heading);
            this.subHeading = (TextView) this.itemView.findViewById(R.id.sub_heading);
            RecyclerView recyclerView = (RecyclerView) this.itemView.findViewById(R.id.wines);
            this.wines = recyclerView;
            // The nested list does not scroll on its own, so scrolling stays with the enclosing
            // list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
