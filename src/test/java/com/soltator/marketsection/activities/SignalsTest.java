package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.workers.SendSignalWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job M7: a thumbs-up on a card queues a liked-wine signal, which the worker sends with the card's price. */
@RunWith(RobolectricTestRunner.class)
public class SignalsTest {

    @Test
    public void aThumbsUpIsQueuedAndSent() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        Intent intent = new Intent().putExtra("VINTAGE_ID", 7301L).putExtra("wine_id", 7302L)
                .putExtra("price_id", 7303L).putExtra("UUID", "card-73").putExtra("BAND_TYPE", "Deals");
        SignalsActivity screen = Robolectric.buildActivity(SignalsActivity.class, intent).setup().get();

        screen.findViewById(R.id.positive).performClick();
        assertTrue(screen.isFinishing());
        List<WorkInfo> queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("SendSignalWorkerStyle7302").get();
        assertEquals(1, queued.size());
        Data input = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(queued.get(0).getId().toString()).input).get();
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), input);
        assertEquals(ListenableWorker.Result.success(), new SendSignalWorker(CoreApplication.instance, params).doWork());

        JsonObject sent = TestBackend.get().stored("v/9.0.0/send-signal").getAsJsonObject();
        assertEquals("UWP_WINE_POS", sent.get("type_name").getAsString());
        assertEquals(7302L, sent.get("value").getAsLong());
        assertEquals(7303L, sent.getAsJsonObject("metadata").get("price_id").getAsLong());
    }
}
