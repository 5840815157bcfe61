package cartlist;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.SpannableTextView;

import soltator.web.app.R;

/** The texts below a cart's list: its coupon saving and its shipping message. */
public class CartTextFormatter {

    /** Shows the coupon that the cart saves with; hidden without one. */
    public static void bindTotalSavings(CartBackend cart, FragmentActivity activity, SpannableTextView view) {
        if (cart != null && cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code)) {
            view.setText(activity.getString(R.string.cart_summary_coupon, cart.coupon_discount.code));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** Shows the merchant's shipping message for the cart (e.g. how far it is from free shipping). */
    public static void bindFreeShippingMessage(CartBackend cart, SpannableTextView view) {
        if (cart != null && !TextUtils.isEmpty(cart.shipping_message)) {
            view.setText(cart.shipping_message);
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
