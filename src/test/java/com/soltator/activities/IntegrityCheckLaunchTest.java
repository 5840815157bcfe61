/*
 * Starts the splash screen with a stored sign-in and a stored launch count, then watches the job
 * manager for an integrity check being queued. launchQueuesTheCheck seeds the backend, writes user
 * id 5 and the count, records every job added while the splash is set up, and polls for up to two
 * seconds for an IntegrityCheckJob. The two tests then check whether that job appeared and what
 * count the splash left stored.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter;
import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import api.JobComponent;
import app.jobs.IntegrityCheckJob;
import app.session.TestBackend;
import dagger.hilt.EntryPoints;

/** Job B12: a signed-in launch counts up to ten; from the eleventh on the splash queues the integrity check. */
@RunWith(RobolectricTestRunner.class)
public class IntegrityCheckLaunchTest {

    private static boolean launchQueuesTheCheck(int launchesSoFar) throws InterruptedException {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).putInt("Integrity_check", launchesSoFar).commit();
        JobManager jobManager = EntryPoints.get(CoreApplication.instance, JobComponent.class).jobManager();
        // The callback adds to this list while the polling loop streams over it; a copy-on-write
        // list lets both happen without a ConcurrentModificationException.
        List<Job> added = new CopyOnWriteArrayList<>();
        JobManagerCallbackAdapter callback = new JobManagerCallbackAdapter() {
            @Override
            public void onJobAdded(Job job) {
                added.add(job);
            }
        };
        // Registered before the splash is built, so a job queued during its setup is still
        // recorded.
        jobManager.addCallback(callback);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // The loop ends once an IntegrityCheckJob is seen or 2000 ms have passed, checking every
        // 20 ms. A launch that queues nothing therefore costs about two seconds.
        for (long end = System.currentTimeMillis() + 2_000; added.stream().noneMatch(j -> j instanceof IntegrityCheckJob)
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        // Removed so that jobs queued by later tests do not land in this list.
        jobManager.removeCallback(callback);
        return added.stream().anyMatch(j -> j instanceof IntegrityCheckJob);
    }

    @Test
    public void theEleventhLaunchQueuesTheIntegrityCheck() throws Exception {
        assertTrue(launchQueuesTheCheck(10));
        // With 10 launches stored, the check is queued and the stored count stays at 10 rather
        // than becoming 11.
        assertEquals(10, CoreApplication.instance.getWinePreferences().getInt("Integrity_check", 0));
    }

    @Test
    public void earlierLaunchesOnlyCount() throws Exception {
        assertEquals(false, launchQueuesTheCheck(3));
        // With 3 launches stored, no check appears within the wait and the count goes up by one,
        // to 4.
        assertEquals(4, CoreApplication.instance.getWinePreferences().getInt("Integrity_check", 0));
    }
}
