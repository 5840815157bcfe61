package app.ui2;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

/** EventBus events of the wine explorer. */
public final class ExplorerEvents {

    private ExplorerEvents() {
    }

    /** A filter changed the explorer's search; its results are to be loaded again. */
    public static class SearchUpdated {
        public final WineExplorerSearch search;

        public SearchUpdated(WineExplorerSearch search) {
            this.search = search;
        }
    }
}
