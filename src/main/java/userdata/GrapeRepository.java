package userdata;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrape;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

import app.database.AppDatabase;

/** Keeps the grapes a user has rated in the local tables. */
public final class GrapeRepository {
    private GrapeRepository() {
    }

    /** Replaces the user's rated grapes with the given ones; entries that are not grapes are skipped. */
    public static void saveGrapes(long userId, List<?> grapes) {
        UserRatedGrapeDao dao = AppDatabase.getUserRatedGrapeDao();
        dao.queryBuilder().where(UserRatedGrapeDao.Properties.UserId.eq(userId), new WhereCondition[0])
                .buildDelete().executeDeleteWithoutDetachingEntities();
        if (grapes == null) {
            return;
        }
        for (Object item : grapes) {
            if (!(item instanceof Grape) || ((Grape) item).getId() == null) {
                continue;
            }
            Grape grape = (Grape) item;
            AppDatabase.getGrapeDao().insertOrReplace(grape);
            dao.insert(new UserRatedGrape(null, grape.getId(), null, userId));
        }
    }
}
