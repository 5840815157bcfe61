package app.paging;

import androidx.paging.PagedList;

/**
 * Paging of a list that loads page by page (androidx.paging's PagedList).
 */
public final class PagedItems {
    private PagedItems() {
    }

    /** How a paged list loads: page size, how far ahead, the first load, and placeholders. */
    public static final class Settings {
        public final int pageSize;
        public final int prefetchDistance;
        public final int initialLoadSize;
        public final boolean enablePlaceholders;

        public Settings(int pageSize, int prefetchDistance, int initialLoadSize, boolean enablePlaceholders) {
            this.pageSize = pageSize;
            this.prefetchDistance = prefetchDistance;
            this.initialLoadSize = initialLoadSize;
            this.enablePlaceholders = enablePlaceholders;
        }

        public PagedList.Config toConfig() {
            return new PagedList.Config.Builder()
                    .setPageSize(pageSize)
                    .setPrefetchDistance(prefetchDistance)
                    .setInitialLoadSizeHint(initialLoadSize)
                    .setEnablePlaceholders(enablePlaceholders)
                    .build();
        }
    }
}
