/*
 * Checks the census survey dialog and the "census next displayable" time it stores in the wine
 * preferences. The first test goes end to end: seeded segments with a census entry for
 * "red_lover", a sign-in, a fresh launch and a direct run of FetchUserSegmentsWorker lead to a
 * CensusDialogFragment tagged "census tag". Pressing its positive button must set the next ask 180
 * days ahead. The second test shows the dialog alone in a bare host activity and cancels it, which
 * must set the next ask 30 days ahead. assertNextAskIn bounds the stored time by clock readings
 * taken around each action.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.workers.FetchUserSegmentsWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.session.AppRun;
import app.session.QueuedWork;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job H15: at the start of a signed-in user's app, a segment due for the census survey gets it; opening it puts the next ask 180 days off, a cancel 30. */
@RunWith(RobolectricTestRunner.class)
public class CensusSurveyTest {

    @Test
    public void aSegmentsSurveyShowsAtStartAndOpeningItPutsTheNextAskHalfAYearOff() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-segments?user_id=8201\": {\"segments\": [\"newcomer\", \"red_lover\"],"
                + " \"census\": {\"red_lover\": {\"headline\": \"Five quick questions\", \"message\": \"About the wines you drink\","
                + " \"action_button\": \"Start\", \"url\": \"https://survey.example/{user_id}\"}}}}").getAsJsonObject());
        AppRun.signIn(8201L, "h15@feed.example");
        // The next start of the app asks for the user's segments; WorkManager waits for a network Robolectric never reports
        MainActivity home = AppRun.follow(AppRun.launch(AppRun.launcher()), MainActivity.class);
        // doWork is called directly with params for the "queue_user_segments" queue; its result is
        // not checked, only the dialog it leads to.
        new FetchUserSegmentsWorker(home, QueuedWork.params("queue_user_segments")).doWork();
        AppRun.await(() -> home.getSupportFragmentManager().findFragmentByTag("census tag") != null);
        CensusDialogFragment census = (CensusDialogFragment) home.getSupportFragmentManager().findFragmentByTag("census tag");
        assertEquals("Five quick questions", ((TextView) census.getDialog().findViewById(R.id.census_headline)).getText().toString());
        // Of the two segments only red_lover has a census entry, and the dialog must record it as
        // its group.
        assertEquals("red_lover", census.groupName);

        // The clock is read before the click so the stored time can be bounded from below.
        long before = System.currentTimeMillis();
        census.getDialog().findViewById(R.id.census_positive_button).performClick();
        AppRun.idle();
        assertNextAskIn(180, before);
        // After the positive button the dialog is no longer added to its activity.
        assertFalse(census.isAdded());
    }

    @Test
    public void aCancelledSurveyAsksAgainInAMonth() {
        CensusDialogFragment census = show();
        long before = System.currentTimeMillis();
        census.getDialog().cancel();
        // Runs pending main-looper tasks so the cancel handling stores its time before the
        // preference is read.
        ShadowLooper.idleMainLooper();
        assertNextAskIn(30, before);
    }

    /**
     * Builds a CensusDialogFragment from a CensusSegmentConfig under "census segment config" and
     * the group "g1". It shows the fragment in a bare AppCompatActivity, then runs the looper so
     * the dialog exists and is showing before it is returned.
     */
    private static CensusDialogFragment show() {
        CensusSegmentConfig config = new CensusSegmentConfig();
        config.headline = "Five quick questions";
        config.message = "About the wines you drink";
        config.action_button = "Start";
        config.url = "https://survey.example/{user_id}";
        Bundle args = new Bundle();
        args.putSerializable("census segment config", config);
        args.putString("group", "g1");
        CensusDialogFragment census = new CensusDialogFragment();
        census.setArguments(args);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        census.show(host.getSupportFragmentManager(), "census tag");
        ShadowLooper.idleMainLooper();
        Dialog dialog = census.getDialog();
        assertTrue(dialog.isShowing());
        return census;
    }

    /**
     * Requires the stored time to lie between before + days and now + days. With days 30 and a
     * before of T, any value from T + 2,592,000,000 ms up to the current time plus the same amount
     * passes. The default 0, read when nothing was stored, fails the first check.
     */
    private static void assertNextAskIn(int days, long before) {
        long next = CoreApplication.instance.getWinePreferences().getLong("census next displayable", 0L);
        assertTrue(next >= before + TimeUnit.DAYS.toMillis(days));
        assertTrue(next <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days));
    }
}
