package app.livedata;

import androidx.lifecycle.LiveData;

import app.data.Source;

import com.soltator.databasemanager.vivinomodels.LabelScanDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holder for a datasource dao.
 */
public class SourceHolder<T, L> {
    /**
     * Shared by every holder. The cached pool starts threads on demand and reuses idle ones.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public Source<T, L> source;

    public SourceHolder(LabelScanDao dao) {
        // Unchecked cast: a dao that is not a Source fails right here.
        this.source = (Source<T, L>) dao;
    }

    public final class LoadLiveData extends LiveData<T> {

        public LoadLiveData(Long query) {
            // Loading starts as soon as the LiveData is built, before any observer is attached.
            SourceHolder.executor.execute(new LoadTask(this, query));
        }

        // Called by LoadTask on the executor: loads the item and hands it to the observers.
        @SuppressWarnings("unchecked")
        public void loadAndPost(Long query) {
            postValue(source.load((L) query));
        }
    }
}
