/*
 * Builds a WorkInitializer for the data-transport runtime. Each get() resolves the executor, event
 * store, work scheduler and synchronization guard from their providers and passes them, in that
 * order, to WorkInitializer_Factory.newInstance, so every call yields a new instance.
 */
package app.bridge;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.SchedulingModule_WorkSchedulerFactory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class WorkerFactory implements Factory {

    public final Provider<Executor> executorProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<WorkScheduler> configProvider;
    public final Provider<SynchronizationGuard> sessionProvider;

    /**
     * The scheduler argument is the scheduling module's factory, kept here as a plain
     * WorkScheduler provider.
     */
    public WorkerFactory(Provider<Executor> executorProvider, Provider<EventStore> storeProvider, SchedulingModule_WorkSchedulerFactory configProvider, Provider<SynchronizationGuard> sessionProvider) {
        this.executorProvider = executorProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
    }

    @Override
    public final Object get() {
        Executor executor = this.executorProvider.get();
        EventStore store = this.storeProvider.get();
        WorkScheduler config = this.configProvider.get();
        SynchronizationGuard session = this.sessionProvider.get();
        return WorkInitializer_Factory.newInstance(executor, store, config, session);
    }
}
