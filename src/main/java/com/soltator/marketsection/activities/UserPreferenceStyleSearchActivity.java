/*
 * Lists the current user's taste preferences and opens a detail screen when a taste profile is
 * selected. Each selection is tracked, but the detail screen opens only while this activity is
 * resumed. On creation, and after the detail screen returns OK, the list is rebuilt from the
 * inherited preference data for the current user.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import app.analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import app.compat.ActivityOptionsFactory;

import app.explore.ExploreFilterType;

import java.util.ArrayList;
import java.util.Objects;

import promo.BaseActivity3;

public class UserPreferenceStyleSearchActivity extends TasteProfileSearchBaseActivity {

    @Override
    public final void onTasteProfileSelected(ExploreFilterType exploreFilterType, long id, TypeOf id2, String title) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_TASTE_ACTION, "Action", "Select", "Tab", exploreFilterType.tabName, "Page", "Search", "Name", title);

        Objects.toString(getLifecycle().getCurrentState());
        // A selection that arrives while the screen is not resumed is tracked but opens nothing.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            Intent showPreferenceDetails = new Intent(this, TasteProfileSearchUserWinePreferenceActivity.class);
            showPreferenceDetails.putExtra("taste profile search type", exploreFilterType);
            showPreferenceDetails.putExtra("taste profile search type id", id);
            showPreferenceDetails.putExtra("type_of", id2);
            // Request code 9004 matches the check in onActivityResult, and onDetailsShown runs
            // after the start.
            startActivityForResult(showPreferenceDetails, 9004, ActivityOptionsFactory.forActivity(this).toBundle());
            onDetailsShown();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the detail screen reloads the list. With no preference data, the
        // list keeps its current items.
        if (resultCode == RESULT_OK && requestCode == 9004) {
            if (preferenceData != null) {
                long userId = CoreApplication.getCurrentUserId();
                ArrayList preferences = BaseActivity3.getUserPreferences(preferenceData, userId);
                adapter.setItems(preferences);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the list at start in the same way that onActivityResult refreshes it.
        if (preferenceData != null) {
            long userId = CoreApplication.getCurrentUserId();
            ArrayList preferences = BaseActivity3.getUserPreferences(preferenceData, userId);
            adapter.setItems(preferences);
            adapter.notifyDataSetChanged();
        }
    }
}
