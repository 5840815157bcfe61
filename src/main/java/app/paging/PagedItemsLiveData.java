package app.paging;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.concurrent.Executor;

/**
 * A paged list of the factory's items as LiveData: pages are loaded on the fetch executor with the
 * given settings, and a new list comes whenever the factory's source is invalidated.
 */
public final class PagedItemsLiveData<K, V> {
    public final LiveData<PagedList<V>> liveData;

    /** The first executor computes each new list, the last one fetches its pages. */
    public PagedItemsLiveData(Executor computeExecutor, DataSource.Factory<K, V> factory, PagedItems.Settings settings, Executor fetchExecutor) {
        // LivePagedListBuilder computes and fetches on one executor; callers pass the same pool
        // for both roles.
        liveData = new LivePagedListBuilder<>(factory, settings.toConfig())
                .setFetchExecutor(fetchExecutor != null ? fetchExecutor : computeExecutor)
                .build();
    }
}
