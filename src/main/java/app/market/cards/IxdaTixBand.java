/*
 * Decides whether to show a wine club banner in the market feed, then builds and fills its view.
 * The loading method makes blocking network calls in sequence: it fetches clubs for the user's
 * country, stores the first club's id, its bottle count and a subscribed flag in wine preferences,
 * then checks whether the user holds a non-inactive subscription to that club. The club is
 * delivered through callback.onResult only when no such subscription is found. Every other path
 * ends in callback.onError, and an empty or null club list also clears the stored keys. Binding
 * reads item 0 as the club and fills the discount, shipping and delivery texts.
 */
package app.market.cards;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;

import java.io.IOException;
import java.util.List;

import app.analytics.Analytics;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.checkout.AcquisitionTracker;
import app.soldalin.BandAdapter;
import app.soldalin.BandClickHandler;
import app.context.BandContext;
import retrofit2.Response;
import app.session.UserSession;
import app.util.NetworkUtils;
import ui.listeners.ViewClickHandler;

public final class IxdaTixBand extends BandAdapter {

    /**
     * Index of the club taken from the server's list; only that one club is ever considered.
     */
    public static final int firstIndex = 0;
    public final FragmentActivity activity;
    public MediaPlayer player;
    public boolean loadStarted;

    public static final class IxdaTixViewHolder extends RecyclerView.ViewHolder {
        public final TextureView videoView;
        public final View learnMoreButton;
        public final View previewBox;
        public final TextView discountText;
        public final TextView shippingText;
        public final TextView deliveryText;

        public IxdaTixViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.video);
            learnMoreButton = itemView.findViewById(R.id.learn_more);
            previewBox = itemView.findViewById(R.id.preview_first_box);
            discountText = itemView.findViewById(R.id.discount_text);
            shippingText = itemView.findViewById(R.id.shipping_included_text);
            deliveryText = itemView.findViewById(R.id.delivery_and_skip_text);
        }
    }

    public IxdaTixBand(BandContext bandContext,
                        FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.WINE_CLUB_BANNER;
    }

    @Override
    public synchronized void handleError(ResultCallback callback) throws IOException {
        // Set before any check, so it is true after every load attempt, including ones that end in
        // onError.
        loadStarted = true;

        // Only load when the wine club band is enabled by the market configuration
        if (marketService.getInt(0, "wine_club_position") > 0
                && marketService.getInt(0, "wine_club_entry_points") == 1
                && NetworkUtils.isConnected()) {
            // Reached only when the configured position is above 0, entry points equal exactly 1
            // and the device is connected; otherwise control falls through to onError at the end.
            UserSession api = UserSession.getInstance();
            // Retrofit's execute() blocks the calling thread, and a network failure throws
            // IOException out of this method without calling either callback.
            Response<List<IxdaTix>> clubsHolder = api.getService().getWineClubs(
                    UserSession.getCountry3(),
                    AcquisitionTracker.WINE_CLUB_FILTER).execute();
            // An unsuccessful HTTP status skips both branches below, so previously stored
            // preferences are left untouched and onError follows.
            if (clubsHolder.isSuccessful()) {
                List<IxdaTix> clubs = clubsHolder.body();
                if (clubs != null && !clubs.isEmpty()) {
                    IxdaTix closestClub = clubs.get(firstIndex);
                    // Each value uses its own edit() and apply(), so the writes are queued
                    // independently and persisted asynchronously.
                    CoreApplication.instance.getWinePreferences().edit().putLong(
                            "AVAILABLE_WINE_CLUB_ID", closestClub.id).apply();
                    CoreApplication.instance.getWinePreferences().edit().putInt(
                            "AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT",
                            AcquisitionTracker.getBottleCount(closestClub)).apply();

                    api = UserSession.getInstance();
                    Response<List<IxdaTixSubscription>> subscriptionsHolder
                            = api.getService().getIxdaTixUserSubscriptions().execute();
                    if (subscriptionsHolder.isSuccessful()) {
                        List<IxdaTixSubscription> subscriptions = subscriptionsHolder.body();
                        // The subscribed flag is computed from the whole subscription list,
                        // whether or not any entry matches the chosen club.
                        CoreApplication.instance.getWinePreferences().edit().putBoolean(
                                "WINE_CLUB_SUBSCRIBED",
                                AcquisitionTracker.isSubscribed(subscriptions)).apply();
                        // Stays false when there are no subscriptions, none match the club, or the
                        // info request fails, and in each of those cases the banner is shown.
                        boolean active = false;
                        if (subscriptions != null && !subscriptions.isEmpty()) {
                            for (IxdaTixSubscription subscription : subscriptions) {
                                // Matches on the club id; a subscription to a different club does
                                // not hide the banner.
                                if (closestClub.id == subscription.ixdaTixId) {
                                    api = UserSession.getInstance();

                                    Response<IxdaTixSubscriptionInfo> subscriptionInfo =
                                            api.getService().getSubscriptionInfo(closestClub.id, subscription.id).execute();

                                    // On a failed info response, active keeps its false value and
                                    // the banner is still shown.
                                    if (subscriptionInfo.isSuccessful()) {
                                        IxdaTixSubscriptionInfo winPlacedByUserSubscriptionInfo =
                                                subscriptionInfo.body();
                                        // If there is an active subscription, don't show the wine club banner
                                        active = !SubscriptionStatus.INACTIVE.equals(winPlacedByUserSubscriptionInfo.status);
                                    }
                                    // Only the first subscription to this club is checked
                                    break;
                                }
                            }
                        }
                        // If the subscription list request itself failed, this block is skipped
                        // and onError is called instead.
                        if (!active) {
                            Analytics.getInstance().track(
                                    Analytics.AnalyticsEvent.MARKET_SHOW_BAND,
                                    "Band type", "Wine club banner",
                                    "Club ID", closestClub.id);
                            AcquisitionTracker.trackClubShown(closestClub);
                            callback.onResult(closestClub);
                            // Returning here prevents the onError call at the end from also
                            // firing.
                            return;
                        }
                    }
                } else {
                    // Clearing the keys means a club stored by an earlier load is not kept once
                    // the server returns no clubs.
                    final SharedPreferences.Editor editor = CoreApplication.instance.getWinePreferences().edit();
                    editor.remove("AVAILABLE_WINE_CLUB_ID").apply();
                    editor.remove("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT").apply();
                    editor.remove("WINE_CLUB_SUBSCRIBED").apply();
                }
            }
        }
        // Reached on every path that does not deliver a club.
        callback.onError();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final IxdaTixViewHolder holder = (IxdaTixViewHolder) viewHolder;
        // The position argument is ignored; the band shows a single club stored as item 0.
        final IxdaTix closestClub = (IxdaTix) getItem(0);
        AcquisitionTracker.bindDetails(closestClub, holder.discountText, holder.shippingText);
        AcquisitionTracker.bindDeliveryText(holder.deliveryText, R.string.six_bottles_every_six_weeks_skip_cancel, closestClub);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        final IxdaTixViewHolder holder = new IxdaTixViewHolder(
                inflateBand(parent, R.layout.wine_club_banner));
        // The listener receives both the band and the holder.
        holder.videoView.setSurfaceTextureListener(new IxdaTixTextureListener(this, holder));
        holder.learnMoreButton.setOnClickListener(new ViewClickHandler(this, 29));
        // Made visible in code whatever the layout's default visibility is.
        holder.previewBox.setVisibility(View.VISIBLE);
        holder.previewBox.setOnClickListener(new BandClickHandler(this, 7));
        return holder;
    }

    @Override
    public String getBandType() {
        // Same text as the "Band type" value sent with the show event when a club is delivered.
        return "Wine club banner";
    }
}
