package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.backend.BackendStandIn;
import com.soltator.dialogfragments.NetPromoterDialogFragment;
import com.soltator.workers.AddNetPromoterWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import api.ApiConfig;
import app.session.QueuedWork;
import app.session.TestBackend;

/** Job H14: when the server allows it, home asks a signed-in user for a net promoter score and sends it. */
@RunWith(RobolectricTestRunner.class)
public class NetPromoterPromptTest {
    // What the server answers once these tests are done, so that home shows other tests of the run no prompt
    private static final JsonObject NOT_NOW = JsonParser.parseString("{\"v/9.0.0/get-net-promoter-prompt\":"
            + " {\"can_rate\": false, \"ask_again_at\": " + ApiConfig.gson.toJson(new Date(0L)) + "}}").getAsJsonObject();

    @Test
    public void anAllowedPromptAsksForTheScoreAndSendsIt() throws Exception {
        BackendStandIn backend = TestBackend.get();
        backend.seed(JsonParser.parseString("{\"v/9.0.0/get-net-promoter-prompt\": {\"can_rate\": true}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).remove("ask_again_at").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.maybeShowNetPromoter();
        NetPromoterDialogFragment dialog = null;
        for (long end = System.currentTimeMillis() + 10_000; dialog == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            dialog = (NetPromoterDialogFragment) home.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog");
        }
        assertNotNull(dialog);

        dialog.onScore(7);
        // WorkManager waits for a network that Robolectric never reports, so the queued work runs here.
        WorkInfo queued = WorkManager.getInstance(CoreApplication.instance)
                .getWorkInfosForUniqueWork("AddNetPromoterWorkerrated7false").get().get(0);
        Data input = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(queued.getId().toString()).input).get();
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), input);
        assertEquals(ListenableWorker.Result.success(), new AddNetPromoterWorker(CoreApplication.instance, params).doWork());
        assertEquals("7", backend.stored("v/9.0.0/add-promoter-score").getAsJsonObject().get("score").getAsString());
        // Other tests of the run start home too: no prompt for them
        backend.seed(NOT_NOW);
    }

    /** A prompt the server defers shows nothing, and home keeps its retry time so as not to ask before it. */
    @Test
    public void aDeferredPromptOnlyStoresItsRetryTime() throws Exception {
        Date retry = new Date(System.currentTimeMillis() + 86_400_000L);
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-net-promoter-prompt\": {\"can_rate\": false, \"ask_again_at\": "
                + ApiConfig.gson.toJson(retry) + "}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        SharedPreferences prefs = CoreApplication.instance.getWinePreferences();
        prefs.edit().putLong("userId", 5L).remove("ask_again_at").commit();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        try {
            home.maybeShowNetPromoter();
            for (long end = System.currentTimeMillis() + 10_000; !prefs.contains("ask_again_at") && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(retry.getTime() / 1000, prefs.getLong("ask_again_at", 0L) / 1000);
            assertNull(home.getSupportFragmentManager().findFragmentByTag("NetPromoterDialog"));
        } finally {
            prefs.edit().remove("ask_again_at").commit();
            // The next test must be able to seed its own prompt
            TestBackend.get().seed(NOT_NOW);
        }
    }
}
