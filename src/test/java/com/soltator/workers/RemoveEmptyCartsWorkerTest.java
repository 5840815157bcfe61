package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;

import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

import app.session.QueuedWork;
import app.session.TestBackend;
import app.session.UserSession;
import okhttp3.Cache;

/** Job C12: an empty cart is deleted on the server; without a cart id nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class RemoveEmptyCartsWorkerTest {

    private static ListenableWorker.Result run(Data input) {
        return new RemoveEmptyCartsWorker(CoreApplication.instance, QueuedWork.params(UUID.randomUUID(), input)).doWork();
    }

    @Test
    public void theEmptyCartIsDeletedAndNoIdSendsNothing() {
        TestBackend.get();
        Cache requests = UserSession.getHttpClient().cache();
        int before = requests.networkCount();
        assertEquals(ListenableWorker.Result.success(), run(Data.EMPTY));
        assertEquals(before, requests.networkCount());

        assertEquals(ListenableWorker.Result.success(), run(new Data.Builder().putLong("cart_id", 41L).build()));
        assertEquals(before + 1, requests.networkCount());
    }
}
