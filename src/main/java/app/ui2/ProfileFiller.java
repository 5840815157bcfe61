package app.ui2;

import android.content.SharedPreferences;

import com.soltator.databasemanager.vivinomodels.User;

/** Sets the session's profile user from the preferences: the stored user id, or none. */
public final class ProfileFiller {
    private ProfileFiller() {
    }

    public static void fill(User profile, SharedPreferences preferences) {
        long userId = preferences.getLong("userId", 0L);
        profile.setId(userId != 0L ? userId : null);
    }
}
