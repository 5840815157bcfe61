package com.soltator.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.fragments.AchievementsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.database.AppDatabase;
import soltator.web.app.R;
import app.session.TestBackend;

/** Job P11: a user's taste-profile achievements list the wine styles they rated. */
@RunWith(RobolectricTestRunner.class)
public class TasteProfileAchievementsTest {

    private static void rated(long styleId, String name, int ratings) {
        WineStyle style = new WineStyle(styleId);
        style.setName(name);
        AppDatabase.getWineStyleDao().insertOrReplace(style);
        UserWineStyle userStyle = new UserWineStyle();
        userStyle.setUser_id(8850L);
        userStyle.setStyle_id(styleId);
        userStyle.setRatings_count(ratings);
        AppDatabase.getUserWineStyleDao().insert(userStyle);
    }

    @Test
    public void ratedStylesAreListed() throws Exception {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();
        rated(8851L, "Port", 3);
        rated(8852L, "Douro Red", 7);
        rated(8853L, "Vinho Verde", 0);

        TasteProfileAchievementsListActivity screen = Robolectric.buildActivity(TasteProfileAchievementsListActivity.class,
                new Intent(CoreApplication.instance, TasteProfileAchievementsListActivity.class).putExtra("arg_user_id", 8850L)).setup().get();
        AchievementsFragment achievements = (AchievementsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.achievements_container);
        for (long end = System.currentTimeMillis() + 5_000; achievements.adapter.getItemCount() == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, achievements.adapter.getItemCount());
    }
}
