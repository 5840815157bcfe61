package app.livedata;

/**
 * Loads one item of a SourceHolder off the main thread and posts it to its live data.
 */
public final class LoadTask implements Runnable {
    public final SourceHolder<?, ?>.LoadLiveData liveData;
    public final Long query;

    public LoadTask(SourceHolder<?, ?>.LoadLiveData liveData, Long query) {
        this.liveData = liveData;
        this.query = query;
    }

    @Override
    public void run() {
        liveData.loadAndPost(query);
    }
}
