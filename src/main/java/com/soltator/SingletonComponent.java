/*
 * Bundles app-wide dependencies as providers set up in the constructor, and nothing is fetched at
 * that point. Five providers are method references to the AppComponent, so each get calls the
 * component again and returns whatever that method yields. The work manager provider asks
 * WorkManager.getInstance for the stored application context on each get.
 */
package com.soltator;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import api.Tracker;

import app.queue.JobQueueManager;
import app.ui2.AnalysisContext;

import com.soltator.di.AppComponent;
import com.soltator.retrofit.SoltatorGoRestInterface;

import javax.inject.Provider;

/**
 * The app-wide dependencies that ViewModelFactories hands its view models, each read from the app
 * component when a view model is built.
 */
public final class SingletonComponent {
    public final ApplicationContextModule applicationContextModule;
    public final Provider<SoltatorGoRestInterface> restInterfaceProvider;
    public final Provider<SharedPreferences> sharedPreferencesProvider;
    /**
     * Supplies the component's AnalysisContext.
     */
    public final Provider<AnalysisContext> appConfigProvider;
    public final Provider<JobQueueManager> taskRunnerProvider;
    public final Provider<Tracker> trackerProvider;
    // SiSuViewModel's work manager
    public final Provider<WorkManager> analysisContextProvider;

    public SingletonComponent(Context applicationContext, AppComponent component) {
        this.applicationContextModule = new ApplicationContextModule(applicationContext);
        this.restInterfaceProvider = component::restInterface;
        this.sharedPreferencesProvider = component::sharedPreferences;
        this.appConfigProvider = component::analysisContext;
        this.taskRunnerProvider = component::jobQueueManager;
        this.trackerProvider = component::tracker;
        // The lambda captures the context given to the constructor, so no WorkManager is looked up
        // until the first get.
        this.analysisContextProvider = () -> WorkManager.getInstance(applicationContext);
    }

    /** Holds the application context. */
    public static final class ApplicationContextModule {
        public final Context applicationContext;

        public ApplicationContextModule(Context applicationContext) {
            this.applicationContext = applicationContext;
        }
    }
}
