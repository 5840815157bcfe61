package app.bridge;

import android.content.Context;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

/**
 * Builds a new Client from its providers on each get().
 */
public final class ClientFactory implements x6.b_2 {
    public final Provider<Context> contextProvider;
    public final Provider<w6.e_2> httpProvider;
    public final Provider<RatingListener> configProvider;
    public final Provider<c7.d_2> storeProvider;
    public final Provider<c7.c_2> tokenProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> sessionProvider;
    public final Provider<e7.a_2> primaryStoreProvider;
    public final Provider<e7.a_2> secondaryStoreProvider;

    public ClientFactory(Provider<Context> contextProvider, Provider<w6.e_2> httpProvider, Provider<c7.d_2> storeProvider, a7.g_2 configProvider, Provider<Executor> executorProvider, Provider<SynchronizationGuard> sessionProvider, Provider<c7.c_2> tokenProvider) {

        this.contextProvider = contextProvider;
        this.httpProvider = httpProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.sessionProvider = sessionProvider;
        // These two stores are the fixed clock factory instances, not constructor arguments.
        this.primaryStoreProvider = TimeModule_EventClockFactory.create();
        this.secondaryStoreProvider = TimeModule_UptimeClockFactory.create();
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final Object get() {
        // Every provider is resolved again on each call, so nothing is cached between Clients.
        Context context = this.contextProvider.get();
        w6.e_2 http = this.httpProvider.get();
        c7.d_2 store = this.storeProvider.get();
        RatingListener config = this.configProvider.get();
        Executor executor = this.executorProvider.get();
        SynchronizationGuard session = this.sessionProvider.get();
        e7.a_2 primaryStore = this.primaryStoreProvider.get();
        e7.a_2 secondaryStore = this.secondaryStoreProvider.get();
        c7.c_2 token = this.tokenProvider.get();
        return new Client(context, http, store, config, executor, session, primaryStore, secondaryStore, token);
    }
}
