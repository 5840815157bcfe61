package core;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

/** Events of the wine explorer, posted on the default EventBus. */
public final class ExploreEvents {

    private ExploreEvents() {
    }

    /** The explorer search was changed by a filter; carries the changed search. */
    public static final class SearchUpdated {
        public final WineExplorerSearch search;

        public SearchUpdated(WineExplorerSearch search) {
            this.search = search;
        }
    }
}
