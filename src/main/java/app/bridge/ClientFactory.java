package app.bridge;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builds a new Client from its providers on each get().
 */
public final class ClientFactory implements x6.b_2 {
    public final lv.a_2<Context> contextProvider;
    public final lv.a_2<w6.e_2> httpProvider;
    public final lv.a_2<RatingListener> configProvider;
    public final lv.a_2<c7.d_2> storeProvider;
    public final lv.a_2<c7.c_2> tokenProvider;
    public final lv.a_2<Executor> executorProvider;
    public final lv.a_2<d7.b_2> sessionProvider;
    public final lv.a_2<e7.a_2> primaryStoreProvider;
    public final lv.a_2<e7.a_2> secondaryStoreProvider;

    public ClientFactory(lv.a_2<Context> contextProvider, lv.a_2<w6.e_2> httpProvider, lv.a_2<c7.d_2> storeProvider, a7.g_2 configProvider, lv.a_2<Executor> executorProvider, lv.a_2<d7.b_2> sessionProvider, lv.a_2<c7.c_2> tokenProvider) {

        this.contextProvider = contextProvider;
        this.httpProvider = httpProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
        this.sessionProvider = sessionProvider;
        // These two stores are fixed e7 instances, not constructor arguments.
        this.primaryStoreProvider = e7.b_2.a_2.a;
        this.secondaryStoreProvider = e7.c_2.a_2.a;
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
        d7.b_2 session = this.sessionProvider.get();
        e7.a_2 primaryStore = this.primaryStoreProvider.get();
        e7.a_2 secondaryStore = this.secondaryStoreProvider.get();
        c7.c_2 token = this.tokenProvider.get();
        return new Client(context, http, store, config, executor, session, primaryStore, secondaryStore, token);
    }
}
