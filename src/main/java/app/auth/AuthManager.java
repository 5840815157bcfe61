package app.auth;

import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DaoSession;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.HashSet;
import java.util.List;

import app.database.AppDatabase;
import app.session.UserSession;
import images.WineImageStore;

/**
 * The signed-in user: kept in the user table under the id that the wine preferences hold
 * ("userId"), with the roles the server grants in "prefs_user_roles".
 */
public final class AuthManager {

    private AuthManager() {
    }

    public static User getCurrentUser() {
        long userId = CoreApplication.getCurrentUserId();
        if (userId <= 0) {
            return null;
        }
        return AppDatabase.getUserDao().load(userId);
    }

    public static User getUser() {
        return getCurrentUser();
    }

    public static User currentUser() {
        return getCurrentUser();
    }

    public static boolean isLoggedIn() {
        return CoreApplication.getCurrentUserId() > 0;
    }

    public static boolean isOwnUser(long userId) {
        return userId > 0 && userId == CoreApplication.getCurrentUserId();
    }

    public static boolean isCurrentUser(long userId) {
        return isOwnUser(userId);
    }

    // A wine list's seed is the user it was made for; the signed-in user's own lists are the ones
    // made from their challenges (inferred: nothing else names what a challenge seed is)
    public static boolean isOnChallengeSeed(long seed) {
        return isOwnUser(seed);
    }

    public static boolean isCurrentUser(User user) {
        return user != null && user.getId() != null && isOwnUser(user.getId());
    }

    // Levels are shown to signed-in users only (inferred: no other condition is named)
    public static boolean canLevelUp() {
        return isLoggedIn();
    }

    public static String getAccessToken() {
        return UserSession.getOauth().getAccessToken();
    }

    public static String getToken() {
        return getAccessToken();
    }

    public static void setUserRoles(List<String> roles) {
        CoreApplication.instance.getWinePreferences().edit()
                .putStringSet("prefs_user_roles", roles != null ? new HashSet<>(roles) : null)
                .apply();
    }

    public static void setRoles(List<String> roles) {
        setUserRoles(roles);
    }

    /**
     * The server user as stored, as saveUser stores it (its callers convert a page of users in one
     * transaction, and their rows load the user's relationship from the database).
     */
    public static User toUser(UserBackend backend) {
        return saveUser(backend);
    }

    /**
     * A server user as a detached row, without saving it.
     */
    private static User detached(UserBackend backend) {
        if (backend == null) {
            return null;
        }
        User user = new User(backend.getId(), backend.image != null ? backend.image.getLocation() : backend.getImage_id(),
                backend.getIs_featured(), backend.getAddress(), backend.getAlias(),
                backend.background_image != null ? backend.background_image.getLocation() : backend.getBackground_image_id(),
                backend.getBio(), backend.getPurchase_order_count(), backend.getSeo_name(), backend.getVisibility(),
                backend.getWebsite());
        return user;
    }

    /**
     * Stores the server user with its images, statistics and relationship, and returns the
     * stored row (its relations load from the database).
     */
    public static User saveUser(UserBackend backend) {
        if (backend == null || backend.getId() == null) {
            return null;
        }
        User user = detached(backend);
        DaoSession session = AppDatabase.getDaoSession();
        if (backend.image != null && backend.image.getLocation() != null) {
            WineImageStore.saveImage(backend.image);
        }
        if (backend.background_image != null && backend.background_image.getLocation() != null) {
            WineImageStore.saveImage(backend.background_image);
        }
        UserStatistics statistics = backend.statistics;
        if (statistics != null) {
            statistics.setId(backend.getId());
            session.getUserStatisticsDao().insertOrReplace(statistics);
        }
        UserRelationship relationship = backend.relationship;
        if (relationship != null) {
            relationship.setId(backend.getId());
            session.getUserRelationshipDao().insertOrReplace(relationship);
        }
        session.getUserDao().insertOrReplace(user);
        return user;
    }

    /**
     * Saves the server user off the main thread, then holds the stored row.
     */
    public static final class UserLiveData extends LiveData<User> {
        public UserLiveData(UserBackend backend) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> postValue(saveUser(backend)));
        }
    }
}
