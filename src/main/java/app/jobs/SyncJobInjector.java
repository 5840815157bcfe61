package app.jobs;

/**
 * Injector for the sync jobs, listed on the service component. The jobs reach their dependencies
 * through EntryPoints (JobComponent), so it declares no injection method.
 */
public interface SyncJobInjector {
}
