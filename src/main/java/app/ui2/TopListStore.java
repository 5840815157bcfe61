package app.ui2;

import com.soltator.restmanager.vivinomodels.TopListBackend;

import app.database.AppDatabase;

import java.util.List;

/** Keeps the top lists the backend sends in the local TopList table (their items are stored by the caller). */
public final class TopListStore {
    private TopListStore() {
    }

    public static void save(List<TopListBackend> topLists) {
        if (topLists == null) {
            return;
        }
        for (TopListBackend topList : topLists) {
            if (topList != null && topList.getId() != null) {
                AppDatabase.topListDao().insertOrReplace(topList);
            }
        }
    }
}
