/*
 * Runs FetchUserSegmentsWorker by hand for user 4401 against a seeded segments answer. It then
 * reads the result back through two Hilt entry points: the analysis context's segments, and the
 * string set stored in shared preferences under the worker's key.
 */
package com.soltator.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import analysis.AnalysisContextEntryPoint;
import app.session.QueuedWork;
import app.session.TestBackend;
import dagger.hilt.EntryPoints;
import prefs.PreferencesEntryPoint;

/** Job B8: the user's segments from the server go into the A/B context and the preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserSegmentsTest {

    @Test
    public void segmentsReachTheAnalysisContextAndThePreferences() {
        TestBackend.get().seed(JsonParser.parseString(
                "{\"v/9.0.0/get-user-segments?user_id=4401\": {\"segments\": [\"club\", \"frequent_buyer\"]}}").getAsJsonObject());
        // The user_id in the input must match the user_id=4401 in the seeded request for the
        // worker to get the segments.
        Data input = new Data.Builder().putLong("user_id", 4401L).build();
        WorkerParameters params = QueuedWork.params(UUID.randomUUID(), input);
        assertEquals(ListenableWorker.Result.success(), new FetchUserSegmentsWorker(CoreApplication.instance, params).doWork());

        // Both sides are copied into TreeSets, so order and collection type don't matter. If
        // nothing was stored, getStringSet returns null here, and the TreeSet copy then throws
        // instead of failing the assert.
        Set<String> expected = new TreeSet<>(java.util.Arrays.asList("club", "frequent_buyer"));
        assertEquals(expected, new TreeSet<>(EntryPoints.get(CoreApplication.instance, AnalysisContextEntryPoint.class)
                .analysisContext().getSegments()));
        assertEquals(expected, new TreeSet<>(EntryPoints.get(CoreApplication.instance, PreferencesEntryPoint.class)
                .sharedPreferences().getStringSet(FetchUserSegmentsWorker.Companion.getSharedPrefsSegmentsKey(), null)));
    }
}
