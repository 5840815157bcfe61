/*
 * Cancels a purchase order on the server in the background. enqueueCancellation packs the order id
 * and cancellation token into the worker's input data and enqueues unique work. doWork reads them
 * back, sends a cancellation update and posts an OrderStatusEvent with the cancelled status. A
 * network failure makes WorkManager retry the job.
 */
package com.soltator.workers;

import android.content.Context;
import android.support.v4.media.d_2;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.PurchaseOrderCancelBody;
import com.soltator.jsonModels.Status;

import java.io.IOException;
import java.util.HashMap;

import app.events.OrderStatusEvent;

import androidx.work.ExistingWorkPolicy;

import app.session.UserSession;
import org.greenrobot.eventbus.EventBus;

public class PayPalCancellationWorker extends ConnectedWorker {

    private static final String DEFAULT = "PayPalCancellationWorker";
    /**
     * These keys link enqueueCancellation to doWork, so both must use the same names.
     */
    private static final String KEY_PURCHASE_ORDER_ID = "purchase_order_id";
    private static final String KEY_CANCELLATION_TOKEN = "cancellation_token";

    public PayPalCancellationWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void enqueueCancellation(String purchaseOrderId, String cancellationToken) {
        // The double-brace block builds an anonymous HashMap subclass holding both values.
        Data input = android.support.v4.media.a_2.e(new HashMap<String, Object>() {{
            put(KEY_PURCHASE_ORDER_ID, purchaseOrderId);
            put(KEY_CANCELLATION_TOKEN, cancellationToken);
        }});
        // With REPLACE, a new request under the same unique name supersedes one that is still
        // pending.
        enqueueUniqueWithData(d_2.m(DEFAULT, purchaseOrderId), input, PayPalCancellationWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public final Result doWork() {
        String purchaseOrderId = getInputData().getString(KEY_PURCHASE_ORDER_ID);
        String cancellationToken = getInputData().getString(KEY_CANCELLATION_TOKEN);
        try {
            PurchaseOrderCancelBody purchaseOrderCancelBody = new PurchaseOrderCancelBody();
            // The status set here is reused for the event posted below.
            purchaseOrderCancelBody.status = Status.Cancelled;
            purchaseOrderCancelBody.cancellation_type_id = 5;
            UserSession.getInstance();
            UserSession.getRestInterface().updatePurchaseOrder(purchaseOrderId, cancellationToken, purchaseOrderCancelBody).execute();
            // The event carries the status from the request body and the order id it was built
            // with.
            EventBus.getDefault().post(new OrderStatusEvent(purchaseOrderCancelBody.status, purchaseOrderId));
        } catch (IOException e) {
            Log.e(DEFAULT, "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }

}
