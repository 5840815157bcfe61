package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.work.ListenableWorker;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session.AppRun;
import app.session.CartRun;
import app.session.QueuedWork;

/**
 * Job C12: leaving a cart screen whose cart is empty (the user's carts no longer hold it) queues
 * its deletion, which is sent to the server (here busy, so the work is tried again later).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoveEmptyCartsWorkerTest {

    @Test
    public void leavingAnEmptyCartDeletesItOnTheServer() throws Exception {
        CartRun.seed("{\"v/9.0.0/get-carts\": [], \"v/9.0.0/delete-cart?cart_id=7802\": {\"$status\": 503, \"$body\": {}}}");
        AppRun.signIn(7801, "empty7801@example.com");
        Activity cart = CartRun.openLink("https://www.wineapp.example/carts/7802");
        cart.onBackPressed();
        AppRun.idle();

        RemoveEmptyCartsWorker worker = new RemoveEmptyCartsWorker(CoreApplication.instance, QueuedWork.params("remove_empty_cart_7802"));
        assertEquals(7802L, worker.getInputData().getLong("cart_id", 0));
        assertEquals(ListenableWorker.Result.retry(), worker.doWork());
    }
}
