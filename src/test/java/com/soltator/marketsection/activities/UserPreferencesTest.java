package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.adapters.ProfileTabsAdapter;
import app.database.AppDatabase;
import app.session.TestBackend;

/** Job M9: the taste preferences screen syncs the user's tried styles from the server and opens on its tabs. */
@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {

    private static long styles(long userId) {
        return AppDatabase.getUserWineStyleDao().queryBuilder().where(UserWineStyleDao.Properties.User_id.eq(userId)).count();
    }

    @Test
    public void theTriedStylesAreSyncedAndTheTabsShown() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-styles\": "
                + "[{\"style_id\": 7801, \"ratings_count\": 3, \"ratings_average\": 4.2}]}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 78L).commit();
        User user = new User(78L);
        Address address = new Address();
        address.country = "fr";
        user.setAddress(address);
        AppDatabase.getUserDao().insertOrReplace(user);

        UserPreferenceActivity screen = Robolectric.buildActivity(UserPreferenceActivity.class).setup().get();
        for (int i = 0; i < 100 && styles(78L) == 0; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, styles(78L));
        ProfileTabsAdapter tabs = (ProfileTabsAdapter) screen.binding.pager.getAdapter();
        assertTrue(tabs.getItemCount() >= 3);
        assertTrue(tabs.indexOf(ProfileTabsAdapter.Tab.LIKE) >= 0);
    }
}
