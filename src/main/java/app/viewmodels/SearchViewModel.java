/*
 * Builds the search screen's paged list from FeaturedUserSourceFactory and derives results from
 * the factory's current data source. Both run on a five-thread pool that onCleared shuts down.
 */
package app.viewmodels;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.LiveData;

import app.paging.PagedItems;
import app.paging.PagedItemsLiveData;
import app.runnables2.SwitchMapFunction;
import app.userlist.FeaturedUserSourceFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SearchViewModel extends ViewModel
{
	public final MediatorLiveData results;
	public final LiveData pagedList;
	private final ExecutorService executor;

	public SearchViewModel() {
		// One pool serves both executor arguments of PagedItemsLiveData, so all loading work
		// shares these five threads.
		final ExecutorService newFixedThreadPool = Executors.newFixedThreadPool(5);
		final FeaturedUserSourceFactory data = new FeaturedUserSourceFactory();
		final MutableLiveData dataSourceLiveData = data.dataSourceLiveData;
		final SwitchMapFunction mapFunction = new SwitchMapFunction(2);
		// Each data source the factory posts is mapped through SwitchMapFunction into results.
		final MediatorLiveData results = (MediatorLiveData) Transformations.map(dataSourceLiveData, mapFunction::apply);
		this.results = results;
		final PagedItems.Settings config = new PagedItems.Settings(10, 10, 10, false);
		this.pagedList = new PagedItemsLiveData(newFixedThreadPool, data, config, newFixedThreadPool).liveData;
		this.executor = newFixedThreadPool;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		// shutdown lets already submitted tasks finish but rejects new ones, so the threads do not
		// outlive the view model.
		executor.shutdown();
	}
}
