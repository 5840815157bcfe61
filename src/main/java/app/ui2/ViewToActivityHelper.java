/*
 * Records that an activity was shown in a given view by inserting a ViewToActivity row for the
 * activity id and the view type number. The row is added only when none exists for that pair, so
 * repeated showings leave one row.
 */
package app.ui2;

import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.databasemanager.vivinomodels.ViewToActivityDao;

import app.database.AppDatabase;

import org.greenrobot.greendao.query.WhereCondition;

/** Records in which list (feed, user page, ...) an activity was shown, once per list. */
public final class ViewToActivityHelper {
    private ViewToActivityHelper() {
    }

    public static void link(ActivityItemBase item, ViewToActivity.ViewType viewType) {
        // An item without an id cannot be linked, so it is skipped.
        if (item == null || item.id == null) {
            return;
        }
        ViewToActivityDao dao = AppDatabase.getDaoSession().getViewToActivityDao();
        long count = dao.queryBuilder()
                .where(ViewToActivityDao.Properties.ActivityId.eq(item.id),
                        new WhereCondition[]{ViewToActivityDao.Properties.View.eq(viewType.number())})
                .count();
        // A count of zero means the pair is new. The row id is passed as null.
        if (count == 0) {
            dao.insert(new ViewToActivity(null, item.id, viewType.number()));
        }
    }
}
