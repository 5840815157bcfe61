package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

/** Job H15: the census survey asks once; opening it puts the next ask 180 days off, a cancel 30. */
@RunWith(RobolectricTestRunner.class)
public class CensusSurveyTest {

    @Test
    public void openingTheSurveyPutsTheNextAskHalfAYearOff() {
        CensusDialogFragment census = show();
        TextView headline = census.getDialog().findViewById(R.id.census_headline);
        assertEquals("Five quick questions", headline.getText().toString());

        long before = System.currentTimeMillis();
        census.getDialog().findViewById(R.id.census_positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertNextAskIn(180, before);
        assertFalse(census.isAdded());
    }

    @Test
    public void aCancelledSurveyAsksAgainInAMonth() {
        CensusDialogFragment census = show();
        long before = System.currentTimeMillis();
        census.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertNextAskIn(30, before);
    }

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

    private static void assertNextAskIn(int days, long before) {
        long next = CoreApplication.instance.getWinePreferences().getLong("census next displayable", 0L);
        assertTrue(next >= before + TimeUnit.DAYS.toMillis(days));
        assertTrue(next <= System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days));
    }
}
