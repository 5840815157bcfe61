/*
 * Shows merchandizing campaigns as editorial article cards in a RecyclerView band.
 * createViewHolder inflates the card layout and caches its views. bindViewHolder fills those views
 * from the campaign at the given position and wires the clicks. openArticle launches the article
 * screen with a shared-element transition from the top image and logs the action. handleError just
 * reports an error, so the campaigns come only from the items the BandAdapter base returns through
 * getItem.
 */
package app.market.cards;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.Util;

import java.util.WeakHashMap;

import app.analytics.Analytics;
import app.soldalin.BandAdapter;
import app.ui2.RichTextRenderer;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import com.squareup.picasso.Picasso;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class EditorialArticleCard extends BandAdapter {
    public static final int defaultIndex = 0;
    /**
     * Used both to start the article activity and as the source of the shared-element transition.
     */
    public final FragmentActivity activity;

    /**
     * Looks up the four child views once per inflated card, so that each bind only sets content.
     */
    public static final class EditorialViewHolder extends RecyclerView.ViewHolder {
        public final ImageView topImage;
        public final TextView header;
        public final TextView pitch;
        public final TextView actionButton;

        public EditorialViewHolder(View view) {
            super(view);
            this.topImage = (ImageView) view.findViewById(R.id.top_image);
            this.header = (TextView) view.findViewById(R.id.header);
            this.pitch = (TextView) view.findViewById(R.id.pitch);
            this.actionButton = (TextView) view.findViewById(R.id.action_button);
        }
    }

    public EditorialArticleCard(BandContext bandContext, FragmentActivity fragmentActivity) {
        super(bandContext);
        this.activity = fragmentActivity;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.EDITORIAL_ARTICLE;
    }

    @Override
    public final String getBandType() {
        return "Today-editorial";
    }

    @Override
    public final synchronized void handleError(ResultCallback callback) {
        callback.onError();
    }

    public final void openArticle(MerchandizingCampaign merchandizingCampaign, ImageView imageView) {
        Intent intent = new Intent();
        // The target is named by a string, so renaming that activity is not caught at compile
        // time.
        intent.setClassName(this.activity.getPackageName(), "com.soltator.activities.EditorialArticleActivity");
        intent.putExtra("merchandizing campaign", merchandizingCampaign);
        // The transition uses the image view's current transition name, so the article screen has
        // to use the same name for the animation to match.
        this.activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity, imageView, ViewCompat.getTransitionName(imageView)).toBundle());
        // Reads config.campaignId, so a campaign without config fails here after the activity has
        // already been started.
        Analytics.getInstance().logEvent(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Today-editorial", "Article ID", merchandizingCampaign.config.campaignId, "Action", "Open article");
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        EditorialViewHolder editorialViewHolder = (EditorialViewHolder) viewHolder;
        MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) getItem(i);
        ((ViewGroup.MarginLayoutParams) editorialViewHolder.itemView.getLayoutParams()).topMargin = Util.dpToPx(editorialViewHolder.itemView.getContext(), 24.0f);
        // The whole card and the action button both open the article, with the top image as the
        // shared element.
        editorialViewHolder.itemView.setOnClickListener(view -> openArticle(merchandizingCampaign, editorialViewHolder.topImage));
        editorialViewHolder.actionButton.setOnClickListener(view -> openArticle(merchandizingCampaign, editorialViewHolder.topImage));
        // The header is made visible again explicitly because a recycled holder may have been
        // hidden by an earlier campaign with no headline.
        if (!TextUtils.isEmpty(merchandizingCampaign.headline)) {
            editorialViewHolder.header.setVisibility(View.VISIBLE);
            RichTextRenderer.render(editorialViewHolder.header, merchandizingCampaign.headline);
        } else {
            editorialViewHolder.header.setVisibility(View.GONE);
        }
        RichTextRenderer.render(editorialViewHolder.pitch, merchandizingCampaign.pitch);
        RichTextRenderer.render(editorialViewHolder.actionButton, merchandizingCampaign.actionButton);
        if (!(merchandizingCampaign.image == null || TextUtils.isEmpty(merchandizingCampaign.image.mobile))) {
            Picasso.get().load(merchandizingCampaign.image.mobile).into(editorialViewHolder.topImage, null);
        } else {
            Picasso.get().cancelRequest(editorialViewHolder.topImage);
            editorialViewHolder.topImage.setImageDrawable(null);
        }
        // Reports the band as shown on every bind, tagged with the campaign id.
        trackBandShown(getBandPosition(), "Article ID", merchandizingCampaign.config.campaignId);
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return new EditorialViewHolder(inflateBand(viewGroup, R.layout.market_editorial_article));
    }
}
