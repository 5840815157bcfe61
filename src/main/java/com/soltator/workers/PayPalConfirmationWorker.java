/*
 * Confirms a PayPal payment for the purchase order id in the input data and posts an
 * OrderStatusEvent. The event carries the server's status on success, or Status.Unknown after the
 * error body is logged. An IOException, including one raised while reading that error body, makes
 * the job retry; every other outcome ends in success.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.PurchaseOrderFull;
import com.soltator.jsonModels.Status;

import java.io.IOException;

import app.events.OrderStatusEvent;

import app.session.UserSession;

import retrofit2.Response;

public class PayPalConfirmationWorker extends ConnectedWorker {

    public PayPalConfirmationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        String purchaseOrderId = getInputData().getString("purchase_order_id");
        try {
            UserSession.getInstance();
            Response<PurchaseOrderFull> response = UserSession.getRestInterface().confirmPayPalPayment(purchaseOrderId, new Object()).execute();
            if (response.isSuccessful()) {
                PurchaseOrderFull purchaseOrderFull = response.body();
                postEvent(new OrderStatusEvent(purchaseOrderFull.status, purchaseOrderId));
            } else {
                Log.e("PayPalConfirmationWorker", response.errorBody().string());
                // Unknown is posted so listeners still get a result for this order when the server
                // rejects the confirmation.
                postEvent(new OrderStatusEvent(Status.Unknown, purchaseOrderId));
            }

        } catch (IOException e) {
            Log.e("PayPalConfirmationWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
