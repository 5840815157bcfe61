package app.checkout;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import java.text.NumberFormat;

import app.listeners2.CheckedChangeListener2;
import app.ui2.CartOperations;
import app.ui2.CartRepository;

/**
 * The ice pack option of one cart: binds whether the cart has ice packs, and their price, into
 * its view holder, and hands the user's toggle and info taps to the listener.
 */
public final class IcePackLoader {

    /** Told of the user's own toggles of the option. */
    public interface CheckCallback {
        void onChecked(boolean checked);
    }

    public final FragmentActivity activity;
    public long cartId;
    public final CartOperations.CartActionListener listener;
    public IcePackViewHolder viewHolder;
    public final IcePackLoader presenter = this;
    public final CheckCallback callback = new CheckCallback() {
        @Override
        public void onChecked(boolean checked) {
            listener.onIcePackToggled(checked);
        }
    };

    public IcePackLoader(FragmentActivity activity, long cartId, CartOperations.CartActionListener listener) {
        this.activity = activity;
        this.cartId = cartId;
        this.listener = listener;
    }

    /** The option's views: the whole row, its toggle and its price, where the layout has them. */
    public static final class IcePackViewHolder {
        public final View container;
        public final CompoundButton checkBox;
        public final TextView priceView;

        public IcePackViewHolder(View container) {
            this.container = container;
            this.checkBox = find(container, CompoundButton.class, null);
            this.priceView = find(container, TextView.class, checkBox);
        }

        private static <T extends View> T find(View view, Class<T> type, View skip) {
            if (type.isInstance(view) && view != skip) {
                return type.cast(view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    T found = find(group.getChildAt(i), type, skip);
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }

    public void setViewHolder(IcePackViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /** Binds the cart's current ice pack state into the holder. */
    public void load(IcePackViewHolder holder) {
        this.viewHolder = holder;
        CartBackend cart = CartRepository.getCart(cartId);
        if (holder == null || cart == null) {
            return;
        }
        if (holder.checkBox != null) {
            // Set without the listener, so only the user's own toggles reach the callback
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(cart.ice_pack);
            holder.checkBox.setOnCheckedChangeListener(new CheckedChangeListener2(this, 1));
        }
        if (holder.priceView != null && cart.ice_pack_amount != null) {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            if (cart.currency != null) {
                format.setCurrency(cart.currency);
            }
            holder.priceView.setText(format.format(cart.ice_pack_amount));
        }
        // A long press on the row asks for the ice pack info (inferred: nothing else calls it)
        holder.container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onIcePackInfoClicked();
                return true;
            }
        });
    }

    /** Binds the cart again, e.g. after it changed. */
    public void refresh() {
        load(viewHolder);
    }
}
