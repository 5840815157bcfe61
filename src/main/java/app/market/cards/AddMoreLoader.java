package app.market.cards;

import android.os.Handler;
import android.os.Looper;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.database.AppDatabase;
import app.ui2.CartRepository;

/**
 * Fills the "complete your cart from merchant" band with the merchant's open cart and the
 * merchant, off the main thread, then tells the callback on the main thread so the band is placed.
 */
public class AddMoreLoader implements Runnable {
    public final ShoppingCartFragment band;
    public final long merchantId;
    public final ShoppingCartFragment.FinishedCallback callback;

    public AddMoreLoader(ShoppingCartFragment band, long merchantId, ShoppingCartFragment.FinishedCallback callback) {
        this.band = band;
        this.merchantId = merchantId;
        this.callback = callback;
    }

    @Override
    public void run() {
        CartBackend cart = CartRepository.findCartByMerchant(merchantId);
        Merchant merchant = AppDatabase.getMerchantDao().load(merchantId);
        if (cart == null || merchant == null) {
            return;
        }
        synchronized (band) {
            band.cart = cart;
            band.merchant = merchant;
        }
        new Handler(Looper.getMainLooper()).post(callback::onFinished);
    }
}
