/*
 * Binds a winery sponsorship card: the winery image, the flag of the winery's country, the
 * sponsorship image and extract text, and a click listener on the whole card. Callers set winery
 * and sponsorship before binding; SponsorshipViewHolder finds the views once, and onBindViewHolder
 * fills them.
 */
package app.cards;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import app.feed.SectionedAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.ui2.VintageUtils;
import app.util.EnumHelpers;

import soltator.web.app.R;

public final class WinerySponsorshipBinder extends BaseItemAdapter {

    public final BaseActivity activity;
    public Winery winery;
    public WinerySponsorshipBackend sponsorship;
    public long wineryId;

    public WinerySponsorshipBinder(SectionedAdapter sectionAdapter, BaseActivity activity) {
        super(sectionAdapter);
        this.activity = activity;
    }

    /**
     * Holds the card's child views, looked up once when the holder is created so that binds do not
     * search the view tree again.
     */
    public static final class SponsorshipViewHolder extends RecyclerView.ViewHolder {

        public final ImageView wineryImage;
        public final ImageView countryFlag;
        public final ImageView sponsorshipImage;
        public final TextView extract;

        public SponsorshipViewHolder(@NonNull View itemView) {
            super(itemView);
            wineryImage = itemView.findViewById(R.id.winery_image);
            countryFlag = itemView.findViewById(R.id.winery_country_image);
            sponsorshipImage = itemView.findViewById(R.id.sponsorship_card_image);
            extract = itemView.findViewById(R.id.extract);
            TextView readMoreButton = itemView.findViewById(R.id.read_more);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SponsorshipViewHolder viewHolder = (SponsorshipViewHolder) holder;

        // Nothing is drawn unless both models are set; a holder bound while either is null keeps
        // whatever it showed before.
        if(winery != null && sponsorship != null) {
            String country = null;
            Uri wineryImageUri = VintageUtils.getWineImageUri(winery.getWineImage());
            // The winery image is requested only when a URI resolves; otherwise the view keeps its
            // previous image.
            if(wineryImageUri != null) {
                RequestCreator request = Picasso.get().load(wineryImageUri);
                request.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.into(viewHolder.wineryImage, null);
            }

            // country stays null when the winery has no local region and is passed to the flag
            // lookup as is.
            if(winery.getLocal_region() != null) {
                country = winery.getLocal_region().getCountry();
            }

            viewHolder.countryFlag.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, country));
            // Without a sponsorship image, null variations are passed on; the image is loaded only
            // when a URI results, and the rounded corners are applied after fit and centerCrop.
            Uri sponsorshipImageUri = VintageUtils.getVariationsUri(sponsorship.image != null ? sponsorship.image.variations : null);
            if(sponsorshipImageUri != null) {
                RequestCreator request = Picasso.get().load(sponsorshipImageUri);
                request.transform(PicassoHelper.transformationCornerRadiusFive);
                request.fit();
                request.centerCrop();
                request.into(viewHolder.sponsorshipImage, null);
            }
            viewHolder.extract.setText(sponsorship.extract);
            // Each full bind replaces the card's click listener with a new one holding this binder
            // and the holder.
            viewHolder.itemView.setOnClickListener(new SponsorshipClickListener(this, viewHolder));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = EnumHelpers.inflateView(parent, R.layout.winer_sponsorship_item, parent, false);
        return new SponsorshipViewHolder(view);
    }
}
