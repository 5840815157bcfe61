/*
 * Binds a single editor-note card in a sectioned list. The deal part shows the offer title, a
 * rich-text editor's note with a read-more control and the selling points from
 * checkout.deal.promo_page_information; the expert part shows the alias and large profile image of
 * countryManager.user. Each part has its own AtomicBoolean, which a bind consumes and
 * onCreateViewHolder re-arms, so a part is drawn once per created view rather than on every
 * rebind. To show new data, callers assign checkout or countryManager and set the matching flag
 * back to true before the next bind.
 */
package app.cards;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.CountryManager;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.PicassoHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.feed.SectionedAdapter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.ui2.RichTextRenderer;
import app.util.EnumHelpers;

import soltator.web.app.R;

public final class ExpertNoteBinder extends BaseItemAdapter {

    public final FragmentActivity activity;
    public CheckoutPriceBackend checkout;
    /**
     * True while the deal part still has to be drawn; getAndSet(false) in onBindViewHolder lets
     * one bind consume it, and onCreateViewHolder sets it back to true.
     */
    public final AtomicBoolean pendingDealBind;
    /**
     * Same one-shot rule as pendingDealBind, applied to the expert name and image.
     */
    public final AtomicBoolean pendingExpertBind;
    public CountryManager countryManager;

    public ExpertNoteBinder(FragmentActivity activity,
                            SectionedAdapter parent) {
        super(parent);
        this.activity = activity;
        pendingDealBind = new AtomicBoolean(true);
        pendingExpertBind = new AtomicBoolean(true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ExpertViewHolder viewHolder = (ExpertViewHolder) holder;
        // Bind the deal data if needed
        if(pendingDealBind.getAndSet(false)) {
            TextView dealHeader = viewHolder.itemView.findViewById(R.id.offer_title);
            TextView dealExpertNote = viewHolder.itemView.findViewById(R.id.editor_note);
            LinearLayout readMoreLayout = viewHolder.itemView.findViewById(R.id.read_more_container);
            TextView readMore = viewHolder.itemView.findViewById(R.id.read_more);
            LinearLayout sellingPoints = viewHolder.itemView.findViewById(R.id.selling_points_container);
            // Clearing the container first keeps selling points from piling up when this block
            // runs again, and leaves it empty when the deal has no editor's note.
            sellingPoints.removeAllViews();
            // The read-more button starts hidden on every deal bind and is then handed to the
            // layout listener registered below.
            readMore.setVisibility(View.GONE);
            if ((checkout.deal != null)
                    && (checkout.deal.promo_page_information != null)
                    && !TextUtils.isEmpty(checkout.deal.promo_page_information.editors_note)) {
                dealHeader.setText(checkout.deal.promo_page_information.offer_title);
                RichTextRenderer.render(dealExpertNote, checkout.deal.promo_page_information.editors_note);
                // The listener receives the note view, the read-more container and the button, and
                // runs on global layout, after the rendered note has been measured; a new listener
                // is added on each deal bind.
                dealExpertNote.getViewTreeObserver().addOnGlobalLayoutListener(
                        new PaymentMethodAdapter(
                                this,
                                dealExpertNote,
                                readMoreLayout,
                                readMore
                        )
                );
                List<String> pointsList = checkout.deal.promo_page_information.selling_points;
                if(pointsList != null) {
                    for(String point : pointsList) {
                        // Each point gets its own row, inflated without attaching (false) and then
                        // added explicitly, so for example three strings yield three rows in list
                        // order.
                        View itemView =
                                LayoutInflater.from(activity).inflate(
                                        R.layout.selling_point_item_view,
                                        sellingPoints,
                                        false
                                );
                        TextView pointsText = itemView.findViewById(R.id.description);
                        pointsText.setText(point);
                        sellingPoints.addView(itemView);
                    }
                }
            }
        }
        // Bind the user data if needed
        if(pendingExpertBind.getAndSet(false)) {
            TextView expertName = viewHolder.itemView.findViewById(R.id.expert_name);
            ImageView expertImage = viewHolder.itemView.findViewById(R.id.expert_image);
            // Without a countryManager the flag is still consumed, so the name and image stay as
            // they were until the flag is re-armed; a null user shows an empty name.
            if(countryManager != null) {
                User expert = countryManager.user;
                expertName.setText(expert != null ? expert.getAlias() : "");
                // The URL is null whenever any link from user through image to variations is
                // missing.
                RequestCreator request =
                        Picasso.get()
                                .load(
                                        countryManager != null
                                                && countryManager.user != null
                                                && countryManager.user.image != null
                                                && countryManager.user.image.variations != null
                                                ? countryManager.user.image.variations.large
                                                : null);
                // Picasso applies both transformations after fit and centerCrop have resized the
                // image, in the order they are added: the profile shaping first, then the bordered
                // one.
                request.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(expertImage, null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = EnumHelpers.inflateView(parent, R.layout.editor_note, parent, false);

        ExpertViewHolder viewHolder = new ExpertViewHolder(view);

        // We want to be bound when being created
        pendingDealBind.set(true);
        pendingExpertBind.set(true);

        return viewHolder;
    }

    public static final class ExpertViewHolder extends RecyclerView.ViewHolder {

        public ExpertViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

}
