package app.payment;

import android.net.Uri;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PayPalCancellationWorker;
import com.soltator.workers.PayPalConfirmationWorker;

/**
 * Payment on PayPal's page, which the order's confirmation link opens; PayPal returns through the
 * app's link, and the order is confirmed on the server, or cancelled with PayPal's token when the
 * user cancelled there (the order workers).
 */
public final class ThirdPartyPaymentMethod extends PaymentMethod2 {
    {
        titleRes = soltator.web.app.R.string.payment_method_other;
    }

    @Override
    public String getName() {
        return "Other payment methods";
    }

    @Override
    public void onDeepLink(Uri uri, PurchaseOrderFull order) {
        String orderId = String.valueOf(order.id);
        if (uri.toString().contains("cancel")) {
            PayPalCancellationWorker.enqueueCancellation(orderId, uri.getQueryParameter("token"));
        } else {
            ConnectedWorker.enqueue("PayPalConfirmationWorker" + orderId, new Data.Builder().putString("purchase_order_id", orderId).build(),
                    PayPalConfirmationWorker.class, ExistingWorkPolicy.REPLACE);
        }
    }
}
