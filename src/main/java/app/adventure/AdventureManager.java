/*
 * Keeps one shared manager whose adventure list and id cache mirror the latest loaded adventures,
 * and splits lists by progress status into begun-or-finished and not-yet-begun sets. Only
 * primaryItems (and getPrimaryProgresses through it) replaces the list and cache, so it has to run
 * before lookups and challenge queries can see fresh data. getUserAdventure falls back to the
 * database on a cache miss. saveUserAdventure writes server rows to the database and swaps them
 * into both structures. updateProgress is static: it stores a status change and hands the upload
 * to WorkManager.
 */
package app.adventure;

import androidx.core.util.Pair;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserAdventureWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.database.AppDatabase;

/**
 * Holds the signed-in user's adventures in memory and sends their progress to the backend.
 * Callers lock on the manager itself while they read or clear its lists.
 */
public class AdventureManager {

    private static AdventureManager instance;

    /**
     * Keeps the loaded order; remember replaces it wholesale and saveUserAdventure edits it in
     * place, both under the manager's lock.
     */
    public final ArrayList<UserAdventure> userAdventures = new ArrayList<>();
    // Loaded adventures by adventure id.
    public final HashMap<Long, UserAdventure> cache = new HashMap<>();

    public interface Listener {
        void onItemsLoaded(List list);
    }

    /**
     * Synchronized on the class so two threads calling first cannot each build a manager.
     */
    public static synchronized AdventureManager getInstance() {
        if (instance == null) {
            instance = new AdventureManager();
        }
        return instance;
    }

    // Inferred: no switch for adventures exists anywhere, so they are on for a signed-in user.
    public static boolean isEnabled() {
        return CoreApplication.getCurrentUserId() > 0;
    }

    // VOTED is the last step a user reaches in an adventure.
    public static boolean isCompleted(UserAdventure userAdventure) {
        return userAdventure.progress != null
                && Progress.ProgressStatus.VOTED.equals(userAdventure.progress.status);
    }

    private static boolean isStarted(UserAdventure userAdventure) {
        // A missing progress counts as not started, so such adventures land in the secondary
        // items.
        return userAdventure.progress != null
                && Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status);
    }

    // Primary: adventures the user has begun or finished; secondary: the others.
    public synchronized ArrayList<UserAdventure> primaryItems(List<UserAdventure> list) {
        // The given list becomes the manager's list and cache before filtering, so this split also
        // refreshes lookups; secondaryItems does not.
        remember(list);
        ArrayList<UserAdventure> items = new ArrayList<>();
        for (UserAdventure userAdventure : list) {
            if (isStarted(userAdventure) || isCompleted(userAdventure)) {
                items.add(userAdventure);
            }
        }
        return items;
    }

    /**
     * The exact complement of primaryItems: no progress, or any status other than STARTED or
     * VOTED. Example: statuses STARTED, VOTED, null give primary [first, second] and secondary
     * [third].
     */
    public synchronized ArrayList<UserAdventure> secondaryItems(List<UserAdventure> list) {
        ArrayList<UserAdventure> items = new ArrayList<>();
        for (UserAdventure userAdventure : list) {
            if (!isStarted(userAdventure) && !isCompleted(userAdventure)) {
                items.add(userAdventure);
            }
        }
        return items;
    }

    public ArrayList getPrimaryProgresses(List<UserAdventure> list) {
        return primaryItems(list);
    }

    public ArrayList getSecondaryProgresses(List<UserAdventure> list) {
        return secondaryItems(list);
    }

    // The latest loaded list becomes the manager's list.
    private void remember(List<UserAdventure> list) {
        // Passing the manager's own list would clear it before the copy loop reads it, leaving
        // both empty; the identity check keeps it intact.
        if (list == userAdventures) {
            return;
        }
        userAdventures.clear();
        cache.clear();
        for (UserAdventure userAdventure : list) {
            userAdventures.add(userAdventure);
            // With duplicate adventure ids the list keeps both rows while the cache keeps only the
            // last.
            cache.put(userAdventure.getAdventure_id(), userAdventure);
        }
    }

    public synchronized UserAdventure getUserAdventure(long adventureId) {
        UserAdventure userAdventure = cache.get(adventureId);
        // On a miss the database is queried by adventure id and the first matching row is cached;
        // if none match, null is returned and nothing is cached, so the next call queries again.
        if (userAdventure == null) {
            List<UserAdventure> rows = AppDatabase.getUserAdventureDao().queryBuilder()
                    .where(com.soltator.databasemanager.vivinomodels.UserAdventureDao.Properties.Adventure_id.eq(adventureId))
                    .list();
            if (!rows.isEmpty()) {
                userAdventure = rows.get(0);
                cache.put(adventureId, userAdventure);
            }
        }
        return userAdventure;
    }

    public UserAdventure getById(long adventureId) {
        return getUserAdventure(adventureId);
    }

    // Challenges carry no per-vintage rules in this app, so a rating or scan moves only the
    // adventures the user has started.
    public synchronized ArrayList<Pair<UserAdventure, Challenge>> getChallenges(UserVintage userVintage, Challenge.Action action) {
        ArrayList<Pair<UserAdventure, Challenge>> challenges = new ArrayList<>();
        // No vintage gives a new empty list, never null.
        if (userVintage == null) {
            return challenges;
        }
        for (UserAdventure userAdventure : userAdventures) {
            // Only STARTED adventures qualify, each paired with a new empty Challenge; completed
            // and unbegun ones are left out.
            if (isStarted(userAdventure)) {
                challenges.add(new Pair<>(userAdventure, new Challenge()));
            }
        }
        return challenges;
    }

    public List<Pair<UserAdventure, Challenge>> getCompletedChallenges(UserVintage userVintage, Challenge.Action action) {
        return getChallenges(userVintage, action);
    }

    // Stores the new status locally and has UpdateUserAdventureWorker send it.
    public static void updateProgress(UserAdventure userAdventure, ProgressBackend progressBackend) {
        if (userAdventure == null) {
            return;
        }
        // A row without progress gets a fresh Progress so the status can be set and serialized.
        if (userAdventure.progress == null) {
            userAdventure.progress = new Progress();
        }
        // A null incoming status keeps the current one; the row is still saved and uploaded.
        if (progressBackend.status != null) {
            userAdventure.progress.status = progressBackend.status;
        }
        // Stored before the work is enqueued, so the local row already holds the status the worker
        // sends.
        AppDatabase.getUserAdventureDao().insertOrReplace(userAdventure);
        // The worker gets the adventure id, or -1 when it is null, and the progress as bytes,
        // since Data carries only simple values and arrays.
        Data data = new Data.Builder()
                .putLong("adventure_id", userAdventure.getAdventure_id() != null ? userAdventure.getAdventure_id() : -1L)
                .putByteArray("adventure_progress", ConnectedWorker.serialize(userAdventure.progress))
                .build();
        WorkManager.getInstance(CoreApplication.instance).enqueue(
                new OneTimeWorkRequest.Builder(UpdateUserAdventureWorker.class).setInputData(data).build());
    }

    public static void saveProgress(UserAdventure userAdventure, ProgressBackend progressBackend) {
        updateProgress(userAdventure, progressBackend);
    }

    // Stores the server's user adventure (and its adventure) and puts it in the manager's list in
    // place of the one with the same adventure id.
    public synchronized void saveUserAdventure(UserAdventureBackend userAdventureBackend) {
        // Without an adventure id the row cannot be keyed, so nothing is stored.
        if (userAdventureBackend == null || userAdventureBackend.adventure_id == null) {
            return;
        }
        // When the server sends no adventure, a bare Adventure built from the id alone is stored
        // in its place.
        Adventure adventure = userAdventureBackend.adventure != null ? userAdventureBackend.adventure : new Adventure(userAdventureBackend.adventure_id);
        AppDatabase.getDaoSession().getAdventureDao().insertOrReplace(adventure);
        UserAdventure userAdventure = new UserAdventure(userAdventureBackend.id, userAdventureBackend.user_id,
                userAdventureBackend.progress, userAdventureBackend.adventure_id);
        AppDatabase.getUserAdventureDao().insertOrReplace(userAdventure);
        userAdventure.adventure = adventure;
        // The entry this put replaces locates the old row in the list. Example: list [A(7), B(9)];
        // saving id 9 returns B, found at index 1, so the list becomes [A, new 9] in the same
        // order; saving id 12 finds no previous entry and appends.
        UserAdventure previous = cache.put(userAdventure.getAdventure_id(), userAdventure);
        int index = previous != null ? userAdventures.indexOf(previous) : -1;
        if (index >= 0) {
            userAdventures.set(index, userAdventure);
        } else {
            userAdventures.add(userAdventure);
        }
    }
}
