/*
 * Shows at most one card with a bottle preview of the previous box's mixed case, counted only
 * while showBottles is true. onCreateViewHolder inflates wine_club_mixed_cases, checks each
 * required child view in turn, and wraps them in a MixedCaseBoxBinding with three click listeners.
 * MixedCaseViewHolder records the layout's own title, message and button visibilities.
 * onBindViewHolder restores those values on each bind and then applies the SHIPPED overrides.
 * mixedCase, bottleQuantity and subscriptionInfo are read on every bind, so changes show only
 * after a rebind.
 */
package app.soldalin;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BinderActions;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.checkout.ActionClickListener;
import app.promo.MixedCaseMapper;
import app.ui.layout.MixedCaseBoxBinding;
import ui.listeners.ViewClickHandler;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

public final class MixedCaseBoxBinder extends BaseBandAdapter {
    /**
     * Declared as BinderCallbacks, but the constructor only accepts an
     * IxdaTixSubscriptionManagementActivity2. The cast in onBindViewHolder depends on that.
     */
    public final BinderActions.BinderCallbacks clickListener;
    /**
     * The constructor does not set this, so it stays null until assigned from outside.
     */
    public IxdaTixSubscriptionInfo subscriptionInfo;
    public long timestamp;
    public String label;
    public FragmentActivity activity;

    public static final int DEFAULT_LAYOUT = 0;

    /**
     * Starts as an empty case, so a bind that runs before real data arrives still has an object to
     * map.
     */
    public MixedCase mixedCase = new MixedCase();
    /**
     * Bottle count passed to setBottles together with the mapped bottles; it defaults to SIX until
     * changed.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
    /**
     * False by default, so the band has no rows until this is set and the adapter is told of the
     * change.
     */
    public boolean showBottles;

    public MixedCaseBoxBinder(ActivityHost adapterContext,
                              IxdaTixSubscriptionManagementActivity2 activity,
                              IxdaTixSubscriptionManagementActivity2 clickListener) {
        super(adapterContext);
        this.activity = activity;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        // Zero or one row: the card is either fully shown or absent.
        return showBottles ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MixedCaseViewHolder viewHolder = (MixedCaseViewHolder) holder;
        MixedCaseBoxBinding binding = viewHolder.binding;
        // The case is converted again on each bind, so changes to mixedCase or bottleQuantity show
        // only after a rebind.
        binding.mixedCaseView.setBottles(MixedCaseMapper.toBottles(mixedCase), bottleQuantity);
        binding.titleText.setText(viewHolder.defaultTitle);
        binding.messageText.setText(viewHolder.defaultMessage);
        binding.whatsInTheCaseButton.setVisibility(viewHolder.defaultCaseButtonVisibility);
        binding.trackYourOrderText.setVisibility(viewHolder.defaultTrackVisibility);

        // subscriptionInfo and its boxPrevious have to be set before the first bind. Only SHIPPED
        // replaces the title and message; any other status keeps the layout's texts.
        if (BoxStatus.SHIPPED.equals(subscriptionInfo.boxPrevious.status)) {
            binding.titleText.setText(R.string.on_their_way_to_you);
            binding.messageText.setText(R.string.box_status_on_their_way_to_you_message);

            // The field is final and set from a constructor parameter of this type, so the cast
            // holds.
            IxdaTixSubscriptionManagementActivity2 ixdaTixSubscriptionManagementActivity2 = (IxdaTixSubscriptionManagementActivity2) clickListener;
            // When there are shipments, the case button is hidden and the tracking link shown;
            // each bind first restores the layout's visibilities.
            if (ixdaTixSubscriptionManagementActivity2.hasShipments()) {
                binding.whatsInTheCaseButton.setVisibility(View.GONE);
                binding.trackYourOrderText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Holds the id of the lookup being tried, so the exception at the end names the first
        // missing view.
        int id;
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_club_mixed_cases, parent, false);
        id = R.id.background;
        // Each required child is looked up in a fixed order; the first null result skips straight
        // to the throw.
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, id);
        if (shapeableImageView != null) {
            id = R.id.bottom_mask;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, id);
            if (imageView != null) {
                id = R.id.card_view;
                CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, id);
                if (cardView != null) {
                    id = R.id.go_to_my_orders;
                    Button button = (Button) ViewBindings.findChildViewById(inflate, id);
                    if (button != null) {
                        id = R.id.message;
                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, id);
                        if (textView != null) {
                            id = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseBottlesView = (MixedCaseBottlesView) ViewBindings.findChildViewById(inflate, id);
                            if (mixedCaseBottlesView != null) {
                                id = R.id.title;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                if (textView2 != null) {
                                        id = R.id.top_button_barrier;
                                        Barrier barrier = (Barrier) ViewBindings.findChildViewById(inflate, id);
                                        if (barrier != null) {
                                            id = R.id.track_your_order;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, id);
                                            if (textView3 != null) {
                                                id = R.id.whats_in_the_case;
                                                Button button2 = (Button) ViewBindings.findChildViewById(inflate, id);
                                                if (button2 != null) {
                                                    // The inflated root must be a ConstraintLayout for
                                                    // this cast to succeed.
                                                    MixedCaseBoxBinding binding = new MixedCaseBoxBinding((ConstraintLayout) inflate, button, textView,
                                                            mixedCaseBottlesView, textView2, textView3, button2);
                                                    MixedCaseViewHolder holder = new MixedCaseViewHolder(binding);
                                                    // Listeners are attached once when the holder is
                                                    // created, not on each bind, so they stay with the
                                                    // holder through recycling.
                                                    holder.binding.whatsInTheCaseButton.setOnClickListener(new ViewClickHandler(this, 24));
                                                    holder.binding.trackYourOrderText.setOnClickListener(new BandClickHandler(this, 2));
                                                    holder.binding.goToMyOrdersButton.setOnClickListener(new ActionClickListener(this, 27));
                                                    return holder;
                                                }
                                            }
                                        }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    /**
     * Keeps the binding together with the layout's default texts and visibilities, which each bind
     * restores first.
     */
    public static final class MixedCaseViewHolder extends RecyclerView.ViewHolder {
        public final MixedCaseBoxBinding binding;
        private final CharSequence defaultTitle;
        private final CharSequence defaultMessage;
        private final int defaultCaseButtonVisibility;
        private final int defaultTrackVisibility;

        public MixedCaseViewHolder(MixedCaseBoxBinding binding) {
            super(binding.rootLayout);
            this.binding = binding;
            // Read before any bind has run, so these values come from the inflated layout itself.
            this.defaultTitle = binding.titleText.getText();
            this.defaultMessage = binding.messageText.getText();
            this.defaultCaseButtonVisibility = binding.whatsInTheCaseButton.getVisibility();
            this.defaultTrackVisibility = binding.trackYourOrderText.getVisibility();
        }
    }
}
