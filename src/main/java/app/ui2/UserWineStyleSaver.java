/*
 * Stores a user's wine styles in the local greenDAO database. saveWineStyles replaces the user's
 * whole set inside one transaction: it deletes every row for the user, then calls saveWineStyle
 * for each item with alreadyCleared set to true. A call to saveWineStyle on its own first deletes
 * the row for the same user and style. It then stores the country and friends rankings, links
 * their ids to the style, and inserts the style with the user id set.
 */
package app.ui2;

import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.restmanager.vivinomodels.UserWineStyleBackend;

import app.database.AppDatabase;

import java.util.List;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public final class UserWineStyleSaver {
    /**
     * saveWineStyles passes alreadyCleared as true because it has already removed all of the
     * user's rows.
     */
    public static void saveWineStyle(long userId, UserWineStyleBackend userWineStyleBackend, boolean alreadyCleared) {
        // Joins a transaction that is already open instead of starting its own.
        boolean inTransaction = AppDatabase.isInTransaction();
        if (!inTransaction) {
            AppDatabase.beginTransaction();
        }
        try {
            if (!alreadyCleared) {
                QueryBuilder queryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
                WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(userId);
                WhereCondition[] styleConditions = {UserWineStyleDao.Properties.Style_id.eq(userWineStyleBackend.getStyle_id())};
                queryBuilder.where(userCondition, styleConditions);
                // The old row for this user and style is removed so the insert below does not add
                // a second one.
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            }
            UserWineStyleBackend.MyRankings rankings = userWineStyleBackend.rankings;
            if (rankings != null) {
                if (rankings.country != null) {
                    // insertOrReplace returns the row id, which is stored on the style as its
                    // ranking reference; a null country or friends entry leaves that id unchanged.
                    userWineStyleBackend.setRanking_country_id(AppDatabase.getRankingsPlaceDao().insertOrReplace(userWineStyleBackend.rankings.country));
                }
                if (userWineStyleBackend.rankings.friends != null) {
                    userWineStyleBackend.setRanking_friends_id(AppDatabase.getRankingsPlaceDao().insertOrReplace(userWineStyleBackend.rankings.friends));
                }
            }
            // The user id is set just before the insert, so the row is stored under userId
            // whatever the backend object held.
            userWineStyleBackend.setUser_id(userId);
            AppDatabase.getUserWineStyleDao().insert(userWineStyleBackend);
            // Only the call that opened the transaction marks it successful and ends it. A nested
            // call leaves both steps to the outer transaction, so an exception rolls back the
            // whole batch.
            if (!inTransaction) {
                AppDatabase.setTransactionSuccessful();
            }
        } finally {
            if (!inTransaction) {
                AppDatabase.endTransaction();
            }
        }
    }

    public static void saveWineStyles(long userId, List<UserWineStyleBackend> list) {
        // This method always opens its own transaction, so the delete and all inserts commit or
        // roll back together; an empty list leaves the user with no styles.
        AppDatabase.beginTransaction();
        try {
            QueryBuilder queryBuilder = AppDatabase.getUserWineStyleDao().queryBuilder();
            WhereCondition userCondition = UserWineStyleDao.Properties.User_id.eq(userId);
            WhereCondition[] moreConditions = new WhereCondition[0];
            queryBuilder.where(userCondition, moreConditions);
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            for (UserWineStyleBackend saveWineStyle : list) {
                saveWineStyle(userId, saveWineStyle, true);
            }
            AppDatabase.setTransactionSuccessful();
        } finally {
            AppDatabase.endTransaction();
        }
    }
}
