package listeners;

import com.soltator.databasemanager.vivinomodels.TopList;

/** A screen that shows a top list and tracks its views. */
public interface ListCallbacks {
    void trackTopListView(TopList topList);
}
