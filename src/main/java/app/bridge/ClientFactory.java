/*
 * Builds the data-transport Uploader from injected providers. The constructor keeps the providers,
 * and each get() call resolves all of them and creates a new Uploader. Field names do not match
 * the types they provide, so the declared Provider type, not the name, shows what each one
 * supplies.
 */
package app.bridge;

import android.content.Context;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.TimeModule_EventClockFactory;
import com.google.android.datatransport.runtime.time.TimeModule_UptimeClockFactory;

public final class ClientFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<BackendRegistry> httpProvider;
    public final Provider<WorkScheduler> configProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<ClientHealthMetricsStore> tokenProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<SynchronizationGuard> sessionProvider;
    public final Provider<Clock> primaryStoreProvider;
    public final Provider<Clock> secondaryStoreProvider;

    /**
     * The work-scheduler argument is a SchedulingModule_WorkSchedulerFactory, stored as a
     * WorkScheduler provider. The two Clock providers are not parameters.
     */
    public ClientFactory(Provider<Context> contextProvider, Provider<BackendRegistry> httpProvider, Provider<EventStore> storeProvider, SchedulingModule_WorkSchedulerFactory configProvider, Provider<Executor> executorProvider, Provider<SynchronizationGuard> sessionProvider, Provider<ClientHealthMetricsStore> tokenProvider) {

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
        Context context = this.contextProvider.get();
        BackendRegistry http = this.httpProvider.get();
        EventStore store = this.storeProvider.get();
        WorkScheduler config = this.configProvider.get();
        Executor executor = this.executorProvider.get();
        SynchronizationGuard session = this.sessionProvider.get();
        Clock primaryStore = this.primaryStoreProvider.get();
        Clock secondaryStore = this.secondaryStoreProvider.get();
        ClientHealthMetricsStore token = this.tokenProvider.get();
        // The argument order matters. Both Clock values have the same type, so swapping the event
        // clock and the uptime clock would still compile. primaryStore is the event clock and
        // secondaryStore is the uptime clock.
        return new Uploader(context, http, store, config, executor, session, primaryStore, secondaryStore, token);
    }
}
