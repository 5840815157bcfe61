/*
 * Opens the vintage shown on a super card when the card is tapped. It first tracks the tap. If the
 * vintage is in the local database, it opens the details screen through
 * VintageDetailsIntentBuilder; otherwise it starts FetchVintageInfoActivity with the vintage id.
 * Finally it posts the band's position on the EventBus.
 */
package app.market.cards;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.SingleClickListener;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.activities.FetchVintageInfoActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;

import java.io.Serializable;

import app.analytics.Analytics;
import app.bands.BandType;
import app.database.AppDatabase;
import app.events.BandPositionEvent;
import app.ui2.BandSource;
import app.ui2.SubscriptionTrackingEvents;
import app.ui2.UserVintageUtils;
import app.ui2.VintageDetailsIntentBuilder;
import org.greenrobot.eventbus.EventBus;

public final class OpenVintageClickListener extends SingleClickListener {
    public final SuperCardBase band;
    public final SuperCardBase.SuperCardData offerBand;
    public final ImageView imageView;

    /**
     * May be null; when it carries a price, that price's id is passed to the details screen as
     * deepLinkPriceId.
     */
    public final PriceAvailabilityBackend priceAvailability;

    public OpenVintageClickListener(SuperCardBase band, SuperCardBase.SuperCardData offerBand, ImageView imageView, PriceAvailabilityBackend availability) {
        this.band = band;
        this.offerBand = offerBand;
        this.imageView = imageView;
        priceAvailability = availability;
    }

    @Override
    public final void onSingleClick(View v) {

        SubscriptionTrackingEvents.Event.WINE_TAPPED.track(band.getBandCategory(), band.trackingInfo);

        final BandType bandType = offerBand.bandType;

        // Card type comes from the offer's bandType. The position in this event is always 0, while
        // the event sent after launching the details screen uses the real band position.
        Serializable[] properties = {"Band type", "Today-supercard", "Action", "Open vintage", "Card type", bandType,
                "Position of the band", 0};
        Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, properties);
        Long vintageId = offerBand.vintage.getId();

        FragmentActivity activity = band.activity;
        ImageView imageView = this.imageView;
        int position = band.getBandPosition();

        BandSource fromCard = BandSource.MARKET_TODAY_SUPER_CARD;
        Integer requestCode = 1008;
        PriceAvailabilityBackend price = priceAvailability;

        // Whether a local row exists decides the path. With a row, the details screen opens
        // directly with the user's own vintage record attached and the card's image view as
        // sharedView. Without one, FetchVintageInfoActivity receives the VINTAGE_ID and
        // FROM_SCREEN extras instead.
        Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
        if (vintage != null) {
            VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
            builder.setVintageId(vintageId);
            builder.sharedView = imageView;
            builder.fromScreen = fromCard;
            builder.setUserVintage(UserVintageUtils.findByVintage(vintage.getId()));
            if (price != null) {
                PriceAvailabilityResponse.Price checkoutPrice = price.price;
                if (checkoutPrice != null) {
                    builder.deepLinkPriceId = checkoutPrice.id;
                }
            }
            if (requestCode != null) {
                builder.requestCode = requestCode;
            }
            builder.launch();

            Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-supercard", "Action", "Open vintage", "Position of the band", position);
        } else {
            Intent intent = new Intent(activity, FetchVintageInfoActivity.class);
            intent.putExtra("VINTAGE_ID", vintageId);
            intent.putExtra("FROM_SCREEN", fromCard);
            activity.startActivity(intent);
        }
        // Posted on both paths, after the screen has been started.
        EventBus.getDefault().post(new BandPositionEvent(band.getBandPosition()));
    }
}
