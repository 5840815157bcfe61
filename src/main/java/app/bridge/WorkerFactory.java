package app.bridge;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Builds a new Worker2 on each get(), resolving all four providers at that moment.
 */
public final class WorkerFactory implements x6.b_2 {

    public final Provider<Executor> executorProvider;
    public final Provider<c7.d_2> storeProvider;
    public final Provider<RatingListener> configProvider;
    public final Provider<SynchronizationGuard> sessionProvider;

    public WorkerFactory(Provider<Executor> executorProvider, Provider<c7.d_2> storeProvider, a7.g_2 configProvider, Provider<SynchronizationGuard> sessionProvider) {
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
        SynchronizationGuard session = this.sessionProvider.get();
        return new Worker2(executor, store, config, session);
    }
}
