/*
 * Shows a single merchandizing campaign card that offers a mixed case of wine, inside a recycler
 * band. handleError builds a campaign with fixed case parameters and runs a blocking REST request
 * for mixed cases. CartHelper turns the response body into one case, which is stored in
 * campaign.loadedMixedCase before the campaign goes to the callback. onBindViewHolder first clears
 * the recycled holder. Only when loadedMixedCase is non-null does it fill in the price, texts,
 * images, bottles and shipping badge and attach a MerchandizingMixedCaseClickListener. That
 * listener holds this adapter and the campaign, and reads the public activity field to open the
 * next screen.
 */
package app.market.cards;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.CaseParameters;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.views.FancyPriceView;
import com.soltator.views.MixedCaseBottlesView;
import com.soltator.views.PicassoHelper;

import java.io.IOException;

import app.soldalin.BandAdapter;
import app.promo.CartHelper;
import app.promo.MixedCaseMapper;
import app.session.UserSession;
import app.callbacks.ResultCallback;
import app.bands.BandType;
import app.context.BandContext;
import retrofit2.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class MerchandizingMixedCaseAdapter extends BandAdapter {

    /**
     * Public because MerchandizingMixedCaseClickListener reads it both to build its Intent and to
     * call startActivity.
     */
    public FragmentActivity activity;

    public MerchandizingMixedCaseAdapter(BandContext config, FragmentActivity activity) {
        super(config);
        this.activity = activity;
    }

    @Override
    public String getBandType() {
        // The click listener sends this string as the "Band type" value in its analytics event.
        return "Merchandizing mixed case";
    }

    @Override
    public BandType getBandCategory() {
        return BandType.MERCHANDIZING_MIXED_CASE;
    }

    // Builds a fixed campaign and loads a matching mixed case; the case stays null when the request fails.
    @Override
    public void handleError(ResultCallback callback) {
        MerchandizingCampaign campaign = new MerchandizingCampaign();
        campaign.caseParameters = new CaseParameters();
        campaign.caseParameters.wineStyleId = 47L;
        // These bounds and the style id go into the request below. The other CaseParameters fields
        // are passed as a fresh CaseParameters holds them.
        campaign.caseParameters.minBottlePrice = 0;
        campaign.caseParameters.maxCasePrice = 1000;
        // An empty string makes onBindViewHolder skip the background load, because
        // TextUtils.isEmpty is true for it.
        campaign.cardBackgroundImage = "";
        MixedCase mc = null;
        try {
            // execute() runs the Retrofit call synchronously and blocks the calling thread until a
            // response or an IOException. Note that the argument order puts maxCasePrice before
            // minBottlePrice.
            Response caseResponse = UserSession.getInstance().getRestInterface().getUserMixedCases(
                    CoreApplication.getCurrentUserId(),
                    campaign.caseParameters.wineStyleId,
                    null,
                    null,
                    campaign.caseParameters.maxCasePrice,
                    campaign.caseParameters.minBottlePrice,
                    null,
                    campaign.caseParameters.offersOnly,
                    campaign.caseParameters.minRating,
                    campaign.caseParameters.merchantId,
                    campaign.caseParameters.wineTypeIds,
                    campaign.caseParameters.countryCodes,
                    campaign.caseParameters.grapeIds,
                    campaign.caseParameters.grapeFilter,
                    campaign.caseParameters.regionIds,
                    UserSession.getCountry3(),
                    UserSession.getStateCode()).execute();
            // An HTTP error status does not throw in Retrofit, so an unsuccessful response simply
            // leaves mc null.
            if (caseResponse.isSuccessful()) {
                mc = CartHelper.toMixedCase((MixedCases) caseResponse.body());
            }
        } catch (IOException e) {
            // Only IOException is caught; any other exception from the request or from the
            // conversion reaches the caller and skips the callback.
            mc = null;
        }
        // The callback gets the campaign even when no case loaded, and onError is never called
        // here, so a null case reaches onBindViewHolder.
        campaign.loadedMixedCase = mc;
        callback.onResult(campaign);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MixedCaseViewHolder(inflateBand(parent, R.layout.market_merchandizing_mixed_case));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MixedCaseViewHolder viewHolder = (MixedCaseViewHolder) holder;
        // The cast assumes every item in this band is a MerchandizingCampaign; any other type
        // throws ClassCastException.
        MerchandizingCampaign item = (MerchandizingCampaign) getItem(position);
        // Every field is reset first because holders are recycled. Without this, a previous
        // campaign's price, texts, shipping badge or click listeners would stay on a card whose case is null.
        viewHolder.priceView.reset();
        viewHolder.whatsInTheCaseButton.setText(null);
        viewHolder.headingView.setText(null);
        viewHolder.subHeadingView.setText(null);
        viewHolder.shippingIncludedGroup.setVisibility(View.GONE);
        viewHolder.whatsInTheCaseButton.setOnClickListener(null);
        viewHolder.itemView.setOnClickListener(null);
        if (item.loadedMixedCase != null) {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            // Load the card images into the background and foreground views
            if (!TextUtils.isEmpty(item.cardBackgroundImage)) {
                // fit() waits until the ImageView has been measured and resizes the image to its
                // bounds, and centerInside keeps the whole image visible inside them.
                RequestCreator ir = Picasso.get().load(item.cardBackgroundImage);
                ir.fit();
                ir.centerInside();
                ir.into(viewHolder.backgroundImage, null);
            }
            if (!TextUtils.isEmpty(item.cardForegroundImage)) {
                RequestCreator ir = Picasso.get().load(item.cardForegroundImage);
                ir.fit();
                ir.centerInside();
                ir.into(viewHolder.foregroundImage, null);
            }
            // The total is rounded up to a whole amount, so 49.2 shows as 50.0. The currency comes
            // from the first content item, so contents must hold at least one entry.
            viewHolder.priceView.setPrice((float) Math.ceil(item.loadedMixedCase.totalPrice), item.loadedMixedCase.contents.get(0).item.price.currency);
            viewHolder.whatsInTheCaseButton.setText(item.actionButton);
            viewHolder.headingView.setText(item.headline);
            viewHolder.subHeadingView.setText(item.subheader);
            viewHolder.bottlesView.setBottles(MixedCaseMapper.toBottles(item.loadedMixedCase));
            if (item.caseBackgroundImage != null) {
                // The case background is only handed to PicassoHelper.fetch and is not shown in
                // any view of this card.
                PicassoHelper.fetch(Uri.parse(item.caseBackgroundImage));
            }
            // One listener serves both the button and the whole card, so either tap opens the same
            // screen with the same campaign.
            MerchandizingMixedCaseClickListener clickListener = new MerchandizingMixedCaseClickListener(this, item);
            viewHolder.whatsInTheCaseButton.setOnClickListener(clickListener);
            viewHolder.itemView.setOnClickListener(clickListener);

            MixedCase mixedCase = item.loadedMixedCase;
            // The badge is shown only for qualifying cases. If UserSession.getCountry3() equals
            // "us", shipping_included is used; any other value, such as "fra", gets free_shipping.
            if (mixedCase.qualifyFreeShipping) {
                viewHolder.shippingIncludedText.setText(TextUtils.equals("us", UserSession.getCountry3())
                        ? R.string.shipping_included
                        : R.string.free_shipping);
                viewHolder.shippingIncludedGroup.setVisibility(View.VISIBLE);
            }
        }

        // This runs on every bind, including binds where the case is null and nothing but cleared
        // views is shown.
        trackBandShown(getBandPosition(), "Id", item.config.campaignId);
    }

    /**
     * Looks up every view once when the holder is created, so binding never has to search the
     * layout again.
     */
    public static final class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final Button whatsInTheCaseButton;
        public final TextView headingView;
        public final TextView subHeadingView;
        public final ImageView backgroundImage;
        public final ImageView foregroundImage;
        public final MixedCaseBottlesView bottlesView;
        public final FancyPriceView priceView;
        public final TextView shippingIncludedText;
        public final Group shippingIncludedGroup;

        public MixedCaseViewHolder(View itemView) {
            super(itemView);
            whatsInTheCaseButton = itemView.findViewById(R.id.whats_in_the_case);
            headingView = itemView.findViewById(R.id.heading);
            subHeadingView = itemView.findViewById(R.id.sub_heading);
            backgroundImage = itemView.findViewById(R.id.background);
            foregroundImage = itemView.findViewById(R.id.foreground);
            bottlesView = itemView.findViewById(R.id.mixed_case_view);
            priceView = itemView.findViewById(R.id.price);
            shippingIncludedText = itemView.findViewById(R.id.shipping_included_text);
            // Making the Group GONE or VISIBLE changes the visibility of all the views it
            // references in the constraint layout at once.
            shippingIncludedGroup = itemView.findViewById(R.id.shipping_included_group);
        }
    }
}
