package com.soltator.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.fragments.ProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.database.AppDatabase;
import app.session.TestBackend;
import soltator.web.app.R;

/** Job P1: opening another user's profile loads the user from the server into the profile's cards. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anotherUsersProfileIsLoadedIntoItsCards() throws Exception {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/get-user-info?user_id=9701&include_statistics=true&include_relations=true\": "
                + "{\"id\": 9701, \"alias\": \"Joana Prates\", \"is_featured\": false, \"statistics\": {\"activity_stories_count\": 4, \"ratings_count\": 12, \"followers_count\": 3, \"followings_count\": 2, \"wishlist_count\": 1}}}").getAsJsonObject());
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        CoreApplication.instance.getWinePreferences().edit().putLong("userId", 5L).commit();

        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(CoreApplication.instance, UserProfileActivity.class).putExtra("arg_user_id", 9701L)).setup().get();
        ProfileFragment fragment = (ProfileFragment) profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        for (long end = System.currentTimeMillis() + 10_000; fragment.cardsPresenter.user == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        assertEquals("Joana Prates", fragment.cardsPresenter.user.getAlias());
        assertTrue(shows(fragment.cardList, "Joana Prates"));
        assertEquals(Integer.valueOf(12), AppDatabase.getUserDao().load(9701L).getUserStatistics().getRatings_count());
    }
}
