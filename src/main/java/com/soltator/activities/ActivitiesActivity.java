/*
 * Shows the activities of a grouped feed item. open gathers the items' ids into one extra, and
 * onCreate passes all of the intent's extras to an ActivitiesFragment placed in the content view.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.soltator.fragments.ActivitiesFragment;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.GroupedActivities;

import java.util.ArrayList;

/**
 * The activities of a grouped feed item, listed by ActivitiesFragment from the stored rows of the
 * "activity_item_ids" extra.
 */
public class ActivitiesActivity extends BaseActivity {

    public static void open(Context context, GroupedActivities group) {
        ArrayList<Long> ids = new ArrayList<>();
        // A null group or a null activity list still opens the screen, with an empty id list.
        if (group != null && group.activities != null) {
            for (ActivityItem item : group.activities) {
                ids.add(item.id);
            }
        }
        context.startActivity(new Intent(context, ActivitiesActivity.class).putExtra("activity_item_ids", ids));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it only on
        // a first create avoids a second copy.
        if (savedInstanceState == null) {
            ActivitiesFragment fragment = new ActivitiesFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
