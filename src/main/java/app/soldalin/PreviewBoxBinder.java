/*
 * Shows at most one preview card with the bottle layout of mixedCase, counted only while
 * showBottles is true. onCreateViewHolder inflates preview_box_ready_binder, checks the required
 * child views in a fixed order, builds a PickerScreenBinding from them and attaches one click
 * listener. onBindViewHolder only refreshes the bottles from mixedCase and bottleQuantity; every
 * other view keeps what the layout gave it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BinderActions;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.clicks.ActionClickListener;
import app.promo.MixedCaseMapper;
import app.ui.layout.PickerScreenBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity2;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.MixedCaseBottlesView;

public final class PreviewBoxBinder extends BaseBandAdapter {
    /**
     * Holds the activity passed to the constructor.
     */
    public final BinderActions.BinderCallbacks clickListener;
    /**
     * The reference is final, so this same MixedCase object is the one used for every bind.
     */
    public final MixedCase mixedCase;
    /**
     * Defaults to SIX in the constructor. A new value shows only after the row is rebound.
     */
    public MixedCaseBottlesView.BottleQuantity bottleQuantity;

    /**
     * False by default, so the card has no row until this is set and the adapter is notified.
     */
    public boolean showBottles;

    public PreviewBoxBinder(ActivityHost adapterContext, IxdaTixSubscriptionManagementActivity2 activity) {
        super(adapterContext);
        this.clickListener = activity;
        bottleQuantity = MixedCaseBottlesView.BottleQuantity.SIX;
        mixedCase = new MixedCase();
    }

    @Override
    public final int getItemCount() {
        // Zero or one row, so the card is either shown whole or absent.
        return showBottles ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binding is created once per holder, so a bind only updates the bottle view from the
        // current mixedCase and bottleQuantity.
        PickerScreenBinding binding = ((PreviewBoxViewHolder) holder).binding;
        ((MixedCaseBottlesView)binding.inputField).setBottles(MixedCaseMapper.toBottles(mixedCase), bottleQuantity);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_box_ready_binder, parent, false);
        // Every required child view is looked up in turn; the first missing one is reported.
        int id = R.id.background;
        ShapeableImageView background = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
        if (background != null) {
            id = R.id.being_prepared;
            if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.bottom_mask;
                ImageView bottomMask = (ImageView) ViewBindings.findChildViewById(view, id);
                if (bottomMask != null) {
                    id = R.id.card_view;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
                    if (cardView != null) {
                        id = R.id.go_to_your_orders;
                        Button goToYourOrders = (Button) ViewBindings.findChildViewById(view, id);
                        if (goToYourOrders != null) {
                            id = R.id.mixed_case_view;
                            MixedCaseBottlesView mixedCaseView = (MixedCaseBottlesView) ViewBindings.findChildViewById(view, id);
                            if (mixedCaseView != null) {
                                id = R.id.we_will_notify_you_header;
                                if ((TextView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.your_club_delivery_heading;
                                    TextView deliveryHeading = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (deliveryHeading != null) {
                                        // The root view must be a ConstraintLayout for this cast;
                                        // the binding is given the root and six of the looked-up
                                        // views.
                                        PickerScreenBinding binding = new PickerScreenBinding((ConstraintLayout) view,
                                                background, bottomMask, cardView, goToYourOrders, mixedCaseView,
                                                deliveryHeading);
                                        PreviewBoxViewHolder holder = new PreviewBoxViewHolder(binding);
                                        // The listener is attached once per holder at creation,
                                        // not on each bind.
                                        holder.binding.submitButton.setOnClickListener(new ActionClickListener(this, 27));

                                        return holder;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the lookup that failed. For example, if mixed_case_view is absent, the message
        // names R.id.mixed_case_view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static final class PreviewBoxViewHolder extends RecyclerView.ViewHolder {
        public final PickerScreenBinding binding;

        public PreviewBoxViewHolder(PickerScreenBinding binding) {
            // The binding's root layout becomes the holder's itemView.
            super(binding.getConstraintLayout());
            this.binding = binding;
        }
    }
}
