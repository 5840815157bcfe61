/*
 * Base for a one-item band that shows the state of a subscription box using the binder_your_box
 * layout. onCreateViewHolder inflates the layout and wires the orders, contact, skip and unskip
 * buttons to shared click handlers keyed by number, passing this adapter so those handlers can
 * read its fields. Each bind first resets the holder to a default look with every optional view
 * hidden. It then calls the subclass's bindBandDetails, which shows only the parts the current box
 * state needs, often through bindMessage.
 */
package app.soldalin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BinderActions;
import app.checkout.ActionClickListener;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import ui.listeners.ViewClickHandler;
import androidx.core.content.ContextCompat;

public abstract class BoxBandAdapter extends BaseBandAdapter {

    public final IxdaTix ixdaTix;
    /**
     * Not final, so it can be replaced with newer subscription info; click kind 0 sends whatever
     * value this field holds at tap time.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;
    /**
     * Declared as the interface, but click kind 3 casts it back to the subscription management
     * activity; the constructor's narrower parameter type is what keeps that cast valid.
     */
    public final BinderActions.BinderCallbacks callbacks;
    /**
     * Used to resolve colors and inflate the layout here, and by click kind 0 to reach the
     * fragment manager.
     */
    public final AppCompatActivity activity;
    /** The merchant that sells the box; its legal notice opens from the band (kind 26). */
    public MerchantBackend merchant;

    /**
     * Subclass hook called at the end of every bind, after all optional views have been hidden; it
     * must make visible whatever it wants shown.
     */
    public abstract void bindBandDetails(@NonNull BoxViewHolder boxVH);

    /**
     * Shows a title and message pair. backgroundRes is a drawable resource, while colorSurface is
     * a color resource resolved against the activity, and both views are made visible because
     * every bind starts with them hidden.
     */
    public final void bindMessage(final @NonNull BoxViewHolder boxVH, @StringRes int title, @DrawableRes int backgroundRes, @ColorRes int colorSurface, @StringRes int message) {
        boxVH.title.setBackgroundResource(backgroundRes);
        boxVH.title.setTextColor(ContextCompat.getColor(activity, colorSurface));
        boxVH.title.setText(title);
        boxVH.message.setText(message);
        boxVH.title.setVisibility(View.VISIBLE);
        boxVH.message.setVisibility(View.VISIBLE);

    }
    /**
     * activityHost goes to the base band adapter; both activity and callbacks must be the
     * subscription management activity, and the remaining arguments are stored as given.
     */
    public BoxBandAdapter(ActivityHost activityHost, @NonNull IxdaTixSubscriptionManagementActivity2 activity, @NonNull IxdaTix ixdaTix, @NonNull IxdaTixSubscriptionInfo subscriptionInfo, @NonNull IxdaTixSubscriptionManagementActivity2 callbacks) {
        super(activityHost);
        this.activity = activity;
        this.ixdaTix = ixdaTix;
        this.subscriptionInfo = subscriptionInfo;
        this.callbacks = callbacks;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // Every view is reset before bindBandDetails because holders are reused, so a message or
        // button shown for one box state would otherwise stay visible after the state changes.
        final BoxViewHolder boxVH = (BoxViewHolder) holder;
        boxVH.title.setBackgroundResource(R.color.grapevine_bright);
        boxVH.title.setTextColor(ContextCompat.getColor(activity, R.color.grapevine_bold));
        boxVH.title.setVisibility(View.GONE);
        boxVH.image.setVisibility(View.GONE);
        boxVH.message.setVisibility(View.GONE);
        boxVH.untilDate.setVisibility(View.GONE);
        boxVH.goToOrdersButton.setVisibility(View.GONE);
        boxVH.skipButton.setVisibility(View.GONE);
        boxVH.unskipButton.setVisibility(View.GONE);
        boxVH.newSelectionView.setVisibility(View.GONE);
        boxVH.contactButton.setVisibility(View.GONE);
        boxVH.paymentButton.setVisibility(View.GONE);
        boxVH.addressButton.setVisibility(View.GONE);
        bindBandDetails(boxVH);
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BoxBandAdapter.BoxViewHolder boxViewHolder = new BoxViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.binder_your_box, parent, false));
        // Listeners are attached once per holder here rather than on each bind; each one receives
        // this adapter and so reads its current fields at tap time.
        boxViewHolder.goToOrdersButton.setOnClickListener(new ViewClickHandler(this, 25));
        boxViewHolder.contactButton.setOnClickListener(new BandClickHandler(this, 3));
        // Skip and unskip both use action kind 28, but through two different ActionClickListener
        // classes from separate packages.
        boxViewHolder.skipButton.setOnClickListener(new ActionClickListener(this, 28));
        boxViewHolder.unskipButton.setOnClickListener(new app.clicks.ActionClickListener(this, 28));
        return boxViewHolder;
    }

    @Override
    public final int getItemCount() {
        // The band always holds exactly one row, the box card.
        return 1;
    }


    public static final class BoxViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        @NonNull
        public final ImageView image;
        @NonNull
        public final TextView title;
        @NonNull
        public final TextView message;
        @NonNull
        public final TextView untilDate;
        @NonNull
        public final View goToOrdersButton;
        @NonNull
        public final View skipButton;
        @NonNull
        public final View unskipButton;
        @NonNull
        public final View contactButton;
        @NonNull
        public final View newSelectionView;
        @NonNull
        public final View paymentButton;
        @NonNull
        public final View addressButton;

        /**
         * Each id must exist in binder_your_box: findViewById returns null for a missing id, and
         * the first bind that touches that field would then fail.
         */
        public BoxViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.single_image_view);
            title = (TextView) itemView.findViewById(R.id.title);
            message = (TextView) itemView.findViewById(R.id.message);
            untilDate = (TextView) itemView.findViewById(R.id.you_have_until);
            goToOrdersButton = itemView.findViewById(R.id.go_to_my_orders);
            skipButton = itemView.findViewById(R.id.skip_this_delivery);
            unskipButton = itemView.findViewById(R.id.unskip_this_delivery);
            contactButton = itemView.findViewById(R.id.contact_soltator);
            newSelectionView = itemView.findViewById(R.id.see_your_new_selection);
            paymentButton = itemView.findViewById(R.id.edit_payment_details);
            addressButton = itemView.findViewById(R.id.edit_delivery_address);
        }
    }
}
