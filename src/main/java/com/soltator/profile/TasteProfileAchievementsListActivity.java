/*
 * Builds the screen from a layout and adds the achievements fragment once. The fragment gets a
 * copy of the launching intent's extras plus the style object type.
 */
package com.soltator.profile;

import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.fragments.AchievementsFragment;

import soltator.web.app.R;

/**
 * Another user's taste profile achievements ("arg_user_id", "ARG_ACHIEVEMENT_TYPE"): hosts one
 * AchievementsFragment with the user's style achievements.
 */
public class TasteProfileAchievementsListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_achievements_list);
        // Only on first creation: after a restore the fragment manager re-adds the fragment
        // itself, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            // Copies the extras so the intent's own bundle is not changed. With no extras, the
            // fragment gets only the object type.
            Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
            args.putSerializable("object_type_id", ObjectTypeId.STYLE);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.achievements_container, AchievementsFragment.class, args)
                    .commit();
        }
    }
}
