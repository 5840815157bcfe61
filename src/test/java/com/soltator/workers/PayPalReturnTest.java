package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.jsonModels.Status;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.events.OrderStatusEvent;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job C8: back from PayPal, the order is confirmed on the server, or cancelled with its token. */
@RunWith(RobolectricTestRunner.class)
public class PayPalReturnTest {
    public final List<OrderStatusEvent> events = new ArrayList<>();

    @Subscribe
    public void onOrderStatus(OrderStatusEvent event) {
        events.add(event);
    }

    private static WorkerParameters params(Data input) {
        return QueuedWork.params(UUID.randomUUID(), input);
    }

    @Test
    public void aConfirmedPaymentPostsTheOrdersStatus() {
        JsonObject order = new JsonObject();
        order.addProperty("status", "Confirmed");
        JsonObject seed = new JsonObject();
        seed.add("v/9.0.0/confirm-pay-pal-payment?purchase_order_id=po-81", order);
        TestBackend.get().seed(seed);
        EventBus.getDefault().register(this);

        Data input = new Data.Builder().putString("purchase_order_id", "po-81").build();
        assertEquals(ListenableWorker.Result.success(),
                new PayPalConfirmationWorker(CoreApplication.instance, params(input)).doWork());
        EventBus.getDefault().unregister(this);
        assertEquals(1, events.size());
        assertEquals(Status.Confirmed, events.get(0).status);
        assertEquals("po-81", events.get(0).purchaseId);
    }

    @Test
    public void aCancellationIsQueuedPerOrderAndSendsTheTokenAndStatus() throws Exception {
        BackendStandIn backend = TestBackend.get();
        PayPalCancellationWorker.enqueueCancellation("po-82", "tok-82");
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("PayPalCancellationWorkerpo-82").get();
        assertEquals(1, queued.size());

        EventBus.getDefault().register(this);
        Data input = new Data.Builder().putString("purchase_order_id", "po-82")
                .putString("cancellation_token", "tok-82").build();
        assertEquals(ListenableWorker.Result.success(),
                new PayPalCancellationWorker(CoreApplication.instance, params(input)).doWork());
        EventBus.getDefault().unregister(this);
        JsonObject sent = backend.stored("v/9.0.0/update-purchase-order").getAsJsonObject();
        assertEquals("Cancelled", sent.get("status").getAsString());
        assertEquals(5, sent.get("cancellation_type_id").getAsInt());
        assertEquals(Status.Cancelled, events.get(0).status);
        assertEquals("po-82", events.get(0).purchaseId);
    }
}
