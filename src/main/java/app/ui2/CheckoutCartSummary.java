/*
 * Adapts a backend cart, optionally paired with a full purchase order, to the CartView interface
 * that the cart presenter reads. Most getters return cart fields directly, while tax and coupon
 * discount are recomputed from the order's sums when an order is present. Item access goes through
 * the order, and the tax-included flag is true when either the cart or the order sets it.
 */
package app.ui2;

import android.net.Uri;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.Coupon;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.CartItemBackend;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public final class CheckoutCartSummary implements CartOperations.CartPresenter.CartView{
    public final CartBackend cart;
    public final PurchaseOrderFull order;

    public final CartOperations.CartPresenter parent;

    public CheckoutCartSummary(CartOperations.CartPresenter parent,
                        CartBackend cart,
                        PurchaseOrderFull order) {
        this.parent = parent;
        this.cart = cart;
        this.order = order;
    }

    @Override
    public Long getCartId() {
        return cart.id;
    }

    @Override
    public PurchaseOrder getPurchaseOrder() {
        return null;
    }

    @Override
    public PurchaseOrderFull getFullOrder() {
        return order;
    }

    @Override
    public BigDecimal getTotalAmount() {
        return cart.total_amount;
    }

    @Override
    public BigDecimal getSubtotalAmount() {
        return cart.subtotal_amount;
    }

    @Override
    public BigDecimal getTaxAmount() {

        if (order != null) {
            // With an order present, tax is recomputed as item tax plus shipping tax minus coupon
            // tax, so 4 + 2 − 1 gives 5; otherwise the cart's own tax_amount is returned.
            return BigDecimal.valueOf(order.items_tax_sum + order.shipping_tax - order.coupon_discount_tax);
        }

        return cart.tax_amount;
    }

    @Override
    public BigDecimal getShippingAmount() {
        return cart.shipping_amount;
    }

    @Override
    public String getShippingMessage() {
        return cart.shipping_message;
    }

    @Override
    public String getShippingZip() {
        return cart.shipping_zip;
    }

    @Override
    public String getShippingState() {
        return cart.shipping_state;
    }

    @Override
    public String getShippingCountry() {
        return cart.shipping_country;
    }

    @Override
    public int getItemCount() {
        List<CartItemBackend> cartItems = cart.items;
        // Counts the cart's items, giving 0 when the list is null.
        return cartItems != null ? cartItems.size() : 0;
    }

    @Override
    public boolean isValid() {
        return cart.valid;
    }

    @Override
    public String getInvalidMessage() {
        return cart.invalid_message;
    }

    @Override
    public String getMerchantName() {
        // A missing merchant and an empty name both give null.
        if (cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getName())) {
            return cart.merchant.getName();
        }

        return null;
    }

    @Override
    public String getMerchantDescription() {
        if (cart.merchant != null && !TextUtils.isEmpty(cart.merchant.getDescription())) {
            return cart.merchant.getDescription();
        }

        return null;
    }

    @Override
    public Long getMerchantId() {
        return cart.merchant != null ? Long.valueOf(cart.merchant.getId()) : null;
    }

    @Override
    public boolean isMerchantAvailable() {
        // Requires a merchant that is not hidden and a cart accepted by
        // CartRepository.isCartValid; the validity check runs only when the merchant checks pass.
        return cart.merchant != null && !cart.merchant.hidden && CartRepository.isCartValid(cart);
    }

    @Override
    public BigDecimal getCouponShippingAmount() {
        return cart.coupon_discount.shipping_amount;
    }

    @Override
    public BigDecimal getCouponDiscountAmount() {

        // When item prices include tax, the shown discount adds the coupon's tax share, so a sum
        // of 10 and tax of 2 gives 12, against 10 when tax is excluded. Without an order, both
        // branches return the cart's coupon subtotal_amount.
        if (hasItemsTaxIncluded()) {
            if (order != null) {
                return BigDecimal.valueOf(order.coupon_discount_sum + order.coupon_discount_tax);
            }

            return cart.coupon_discount.subtotal_amount;
        }

        if (order != null) {
            return BigDecimal.valueOf(order.coupon_discount_sum);
        }

        return cart.coupon_discount.subtotal_amount;
    }

    @Override
    public boolean hasCouponCode() {
        Coupon coupon = cart.coupon_discount;
        // True only for a coupon with a non-empty code, so a coupon object without a code does not
        // count.
        return coupon != null && !TextUtils.isEmpty(coupon.code);
    }

    @Override
    public BigDecimal getIcePackAmount() {
        // null means no ice pack was chosen, while a chosen one with no amount reports zero.
        if (!cart.ice_pack) {
            return null;
        }
        return cart.ice_pack_amount != null ? cart.ice_pack_amount : BigDecimal.ZERO;
    }

    @Override
    public Currency getCurrency() {
        return cart.currency;
    }

    @Override
    public boolean isCartEligible() {
        return CartOperations.isEligible(cart);
    }

    @Override
    public Uri getMerchantImageUri() {
        if (cart.merchant != null
                && cart.merchant.image != null
                && cart.merchant.image.variations != null) {
            return ImageUrlHelper.buildUri(cart.merchant.image.variations.medium_square);
        }

        return null;
    }

    @Override
    public CartBackend getCart() {
        return cart;
    }

    @Override
    public boolean hasItemsTaxIncluded() {
        // Either source setting the flag is enough; a cart without it paired with an order that
        // has it still counts as tax-included.
        return (cart != null && cart.items_tax_included) || (order != null && order.items_tax_included);
    }

    @Override
    public boolean hasItems() {
        // Looks only at the order, so without an order this is false even when the cart has items.
        return order != null && order.items != null && !order.items.isEmpty();
    }

    @Override
    public boolean isTaxEstimate() {
        return cart.is_tax_estimate;
    }

    @Override
    public CartOperations.CartPresenter.CartItem getItem(int index) {
        // Requires an order and an index from 0 to the order's item count minus one, the case
        // hasItems guards.
        return new PurchaseCartItem(order.items.get(index), hasItemsTaxIncluded(), order.currency_code);
    }
}
