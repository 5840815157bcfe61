package com.soltator.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import api.Tracker;

import app.session.UserSession;
import app.tracking.AnalyticsTracker;
import app.ui2.TweaksOverrideStore;

import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import dagger.Module;
import dagger.Provides;

import app.database.AppDatabase;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Provides what MyApplication and the entry points take that has no @Inject constructor.
 */
@Module
public final class AppModule {

    @Provides
    static Context context(Application application) {
        return application;
    }

    // The same file CoreApplication.getWinePreferences() reads
    @Provides
    @Singleton
    static SharedPreferences sharedPreferences(Application application) {
        return application.getSharedPreferences("wine_list", Context.MODE_PRIVATE);
    }

    // The tracker is not tied to a home screen when the component builds it
    @Provides
    @Singleton
    static Tracker tracker(Application application) {
        return new AnalyticsTracker(application, null);
    }

    @Provides
    @Singleton
    static JobManager jobManager(Application application) {
        return new JobManager(new Configuration.Builder(application).build());
    }

    // Not scoped: the session rebuilds its interface when the signed-in token changes
    @Provides
    static SoltatorGoRestInterface restInterface() {
        return UserSession.getInstance().getRestInterface();
    }

    // The translation screen's token and translation calls, on the backend's base URL
    @Provides
    static SoltatorTranslateTokenRestInterface translateTokenRestInterface() {
        return UserSession.create(SoltatorTranslateTokenRestInterface.class);
    }

    @Provides
    static SoltatorTranslateRestInterface translateRestInterface() {
        return UserSession.create(SoltatorTranslateRestInterface.class);
    }

    @Provides
    static OkHttpClient okHttpClient() {
        return UserSession.getInstance().getHttpClient();
    }

    @Provides
    static TweaksOverrideStore tweaksOverrideStore(SharedPreferences sharedPreferences) {
        return new TweaksOverrideStore(sharedPreferences);
    }

    // MyApplication initialises WorkManager in onCreate (ConnectedWorker.initializeWorkManager)
    @Provides
    static WorkManager workManager(Application application) {
        return WorkManager.getInstance(application);
    }

    @Provides
    static AppDatabase appDatabase() {
        return AppDatabase.getInstance();
    }
}
