package app.bridge;

import java.util.concurrent.Executor;

/**
 * Builds a new Worker2 on each get(), resolving all four providers at that moment.
 */
public final class WorkerFactory implements x6.b_2 {

    public final lv.a_2<Executor> executorProvider;
    public final lv.a_2<c7.d_2> storeProvider;
    public final lv.a_2<RatingListener> configProvider;
    public final lv.a_2<d7.b_2> sessionProvider;

    public WorkerFactory(lv.a_2<Executor> executorProvider, lv.a_2<c7.d_2> storeProvider, a7.g_2 configProvider, lv.a_2<d7.b_2> sessionProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        Executor executor = this.executorProvider.get();
        c7.d_2 store = this.storeProvider.get();
        RatingListener config = this.configProvider.get();
        d7.b_2 session = this.sessionProvider.get();
        return new Worker2(executor, store, config, session);
    }
}
