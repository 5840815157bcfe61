package app.clicks;

import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import app.database.AppDatabase;
import app.ui2.UserVintageUtils;

/**
 * Brings the cellar count of the user's vintage in line with its stored cellar records: bottles
 * added minus bottles consumed, never below zero. Runs off the main thread.
 */
public final class CellarSyncTask implements Runnable {
    public final long vintageId;

    public CellarSyncTask(long vintageId) {
        this.vintageId = vintageId;
    }

    @Override
    public void run() {
        UserVintage userVintage = UserVintageUtils.findByVintage(vintageId);
        if (userVintage == null) {
            return;
        }
        // Cellar records are keyed by the vintage id (see the order confirmation's "add to cellar").
        List<UserCellar> records = AppDatabase.getUserCellarDao().queryBuilder()
                .where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId)).list();
        int count = 0;
        for (UserCellar record : records) {
            int bottles = record.getCount() != null ? record.getCount() : 0;
            count += CellarHistoryType.consume.equals(record.getType()) ? -bottles : bottles;
        }
        userVintage.setCellar_count(Math.max(count, 0));
        userVintage.update();
    }
}
