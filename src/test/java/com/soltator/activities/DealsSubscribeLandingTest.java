/*
 * Drives the deals-subscription screen under Robolectric with a bad address and then a good one. A
 * bad address must set an error and leave the queue of enqueued "SubscribeDealsWorker" unique work
 * unchanged. A good one must add exactly one new enqueued item, hide the field and relabel the
 * button with the done string. That item's input is read back from WorkManager's own database and
 * handed to a worker built by hand, whose request is checked in the test backend. A back press
 * must then start MainActivity.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.views.TextInputLayoutWithEditText;
import com.soltator.workers.SubscribeDealsWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job M5: a valid e-mail on the deals landing is queued for the subscription and confirmed; a bad one only shows an error. */
@RunWith(RobolectricTestRunner.class)
public class DealsSubscribeLandingTest {

    // The subscription waiting to be sent (WorkManager keeps the queue across the run's tests)
    private static List<WorkInfo> queued() throws Exception {
        // Collects only ENQUEUED entries, so succeeded or cancelled work under the same unique
        // name is never counted.
        List<WorkInfo> waiting = new java.util.ArrayList<>();
        // get() blocks on the future until WorkManager has the list of work infos for the unique
        // name.
        for (WorkInfo work : WorkManager.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("SubscribeDealsWorker").get()) {
            if (work.getState() == WorkInfo.State.ENQUEUED) {
                waiting.add(work);
            }
        }
        return waiting;
    }

    @Test
    public void aValidEmailIsSubscribedAndABadOneRejected() throws Exception {
        // The backend and the Firebase provider come before the activity because setup() takes it
        // through create, start and resume at once.
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        DealsSubscribeLandingActivity screen = Robolectric.buildActivity(DealsSubscribeLandingActivity.class).setup().get();
        TextInputLayoutWithEditText email = screen.findViewById(R.id.user_email);
        Button subscribe = screen.findViewById(R.id.subscribe_button);

        // The snapshot is the baseline, since work queued earlier in the run may still be waiting.
        List<WorkInfo> before = queued();
        email.setText("not-an-email");
        subscribe.performClick();
        assertNotNull(email.getEditText().getError());
        // An equal list means the bad address queued nothing new.
        assertEquals(before, queued());

        email.setText("deals@mail.example");
        subscribe.performClick();
        // Runs the main looper's posted tasks for up to one second, so the view changes made after
        // the click are in place before they are checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, email.getVisibility());
        assertEquals(screen.getString(R.string.done), subscribe.getText().toString());
        List<WorkInfo> queued = queued();
        assertEquals(1, queued.size());
        // The single waiting item must be new, not one left from before the snapshot.
        assertFalse(before.contains(queued.get(0)));
        // The work-spec query runs through supplyAsync, off the test thread, because WorkManager's
        // Room database refuses queries on the main thread by default.
        Data input = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(CoreApplication.instance)
                .getWorkDatabase().workSpecDao().getWorkSpec(queued.get(0).getId().toString()).input).get();
        assertEquals("deals@mail.example", input.getString("email"));
        // A fresh id with the stored input is enough for the worker, whose doWork is then called
        // synchronously.
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), input);
        assertEquals(ListenableWorker.Result.success(), new SubscribeDealsWorker(CoreApplication.instance, params).doWork());
        // The subscription body the worker sent must carry the same address.
        assertEquals("deals@mail.example", TestBackend.get().stored("v/9.0.0/deals-email-subscription").getAsJsonObject().get("email").getAsString());

        screen.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
