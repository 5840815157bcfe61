package cartlist;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.soltator.restmanager.vivinomodels.CartBackend;

import app.sections.SectionAdapter;

/** The end of the cart list: why the cart cannot be checked out, when the merchant says so. */
public class CartFooterSection extends TextRowsSection {
    public final FragmentActivity activity;
    public final CartBackend cart;

    public CartFooterSection(SectionAdapter adapter, FragmentActivity activity, CartBackend cart) {
        super(adapter);
        this.activity = activity;
        this.cart = cart;
        if (cart != null && !cart.valid && !TextUtils.isEmpty(cart.invalid_message)) {
            items.add(cart.invalid_message);
        }
    }
}
