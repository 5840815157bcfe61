/*
 * Loads a personalised "Recommended for you" band and supplies its title, subtitle, image and
 * colour scheme. The loading method takes a price range from SuperCardBand and requests
 * recommendations for the current user with its default bounds. It turns any non-empty result into
 * a pinned BandFragment, prefetches price availability for each vintage id and caches the list.
 * The fragment then goes to callback.onResult; otherwise onError is called. The title includes the
 * stored first name when there is one. The header image is built from the current user's image id.
 */
package app.market.cards;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PriceRange;
import com.soltator.views.BubblesTextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.analytics.Analytics;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.soldalin.MarketBandAdapter;
import app.context.BandContext;
import app.auth.AuthManager;
import app.cache.BandResultCache;
import app.feed.BandFragment;
import retrofit2.Response;
import app.promo.BandList;
import app.session.UserSession;
import app.ui2.BandSource;
import app.ui2.ImageUrlHelper;
import app.ui2.PriceAvailabilityRepository;
import app.ui2.VintageUtils;

public final class RecommendedForYouBand extends MarketBandAdapter {

    public static final int firstIndex = 0;
    public final FragmentActivity activity;

    public RecommendedForYouBand(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.RECOMMENDED_FOR_YOU;
    }

    @Override
    public synchronized void handleError(ResultCallback callback) throws IOException {
        // When no range is available, both bounds are sent as null.
        final PriceRange priceRange = SuperCardBand.computePriceRange();

        UserSession api = UserSession.getInstance();
        // A blocking call, so a network failure throws IOException from this method without
        // calling either callback.
        Response<List<Vintage>> vintageListHolder = api.getService().getUserVintageRecommendations(
                CoreApplication.getCurrentUserId(),
                priceRange != null ? priceRange.defaults.minimum : null,
                priceRange != null ? priceRange.defaults.maximum : null,
                20).execute();

        if (vintageListHolder.isSuccessful()) {
            final List<Vintage> vintages = vintageListHolder.body();
            // Unlike the price agent band, a single recommendation is enough to build the band,
            // while null or empty results go to onError.
            if (vintages != null && vintages.size() > 0) {
                final BandFragment fragment = new BandFragment(
                        activity,
                        Analytics.AnalyticsEvent.MARKET_ACTION_BAND,
                        BandSource.MARKET_RECOMMENDED_FOR_YOU_ML,
                        activity.getSupportFragmentManager(),
                        BandType.RECOMMENDED_FOR_YOU);

                ArrayList<Vintage> list = VintageUtils.toVintageList(vintages);
                fragment.setVintages(list);

                // Sized to the list so collecting the ids needs no resizing.
                ArrayList<Long> vintageIds = new ArrayList<>(list.size());

                for (Vintage vintage : list) {
                    vintageIds.add(vintage.getId());
                }

                // Started before the fragment is delivered, so price data for these ids can load
                // while the band is shown.
                PriceAvailabilityRepository.prefetch(vintageIds);

                fragment.pinned = true;
                fragment.sourceLabel = "Recommended for you - ML";
                // The band position is taken at load time and stored on the fragment.
                fragment.bandPosition = getBandPosition();
                // The list is cached before the callback, matching the price agent band's order.
                BandResultCache.store(list);
                callback.onResult(fragment);
                return;
            }
        }
        callback.onError();
    }

    @Override
    public BandList.BandListHolder createViewHolder(ViewGroup parent) {
        BandList.BandListHolder holder = super.createViewHolder(parent);
        // Logged once per created holder, with an extra layout attribute compared with the price
        // agent band's event.
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.MARKET_SHOW_BAND,
                "Band type", "Recommended for you - ML",
                "Position of the band", getBandPosition(), "Layout", "Perfect Bottles");
        return holder;
    }

    @Override
    public View.OnClickListener getClickListener(ImageView img) {
        return new com.stripe.android.view.a_2(20, this, img);
    }

    @Override
    public BubblesTextureView.Scheme getColorScheme() {
        return BubblesTextureView.Scheme.CASETTA;
    }

    @Override
    public String getTitle() {
        // The empty default means a missing name falls back to the generic title instead of
        // formatting an empty name.
        String firstName = CoreApplication.instance.getWinePreferences().getString("pref_key_first_name", "");
        return !TextUtils.isEmpty(firstName) ?
                activity.getString(R.string.recommended_for_you_user_title, firstName) :
                activity.getString(R.string.recommended_for_you_title);
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.ic_user_placeholder_round;
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.recommended_for_you_subtitle);
    }

    @Override
    public Uri getImageUri() {
        // Stays null when there is no current user, the user has no image id, or the built URL is
        // empty.
        Uri uri = null;
        User user = AuthManager.getCurrentUser();
        if (user != null && !TextUtils.isEmpty(user.getImage_id())) {
            String imageUrl = ImageUrlHelper.buildUrl(user.getImage_id());
            if (!TextUtils.isEmpty(imageUrl)) {
                uri = Uri.parse(imageUrl);
            }
        }
        return uri;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final BandList.BandListHolder holder = (BandList.BandListHolder) viewHolder;
        // Uses the bound position, and the adapter is set again on every bind, so a recycled
        // holder shows this band's vintages.
        final BandFragment fragment = (BandFragment) getItem(position);
        holder.recyclerView.setAdapter(fragment);
    }

    @Override
    public String getBandType() {
        // Same string as the fragment's source label and the analytics band type.
        return "Recommended for you - ML";
    }
}
