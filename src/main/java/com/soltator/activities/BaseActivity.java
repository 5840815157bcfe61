package com.soltator.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.soltator.di.AppComponent;
import com.soltator.retrofit.SoltatorGoRestInterface;

import api.Tracker;
import com.soltator.activities.JobQueue;
import app.ui2.AnalysisContext;
import app.ui2.NetworkLiveData;
import app.ui2.RemoteConfigHelper;
import app.queue.JobQueueManager;
import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of the app's screens. Fills what LaunchActivity and the screens read (tracker, preferences,
 * job queues, REST interface) from the app component as soon as a context is available; the Hilt
 * subclasses then inject their own members through inject() or injectMembers().
 */
public class BaseActivity extends LaunchActivity implements GeneratedComponentManager<Object> {

    public SharedPreferences preferences;
    public SharedPreferences sharedPreferences;
    public SharedPreferences preferenceStore;
    // Some screens read the store under this capitalised name
    public SharedPreferences PreferenceStore;
    public Tracker tracker;
    public Tracker analyticsTracker;
    public AnalysisContext analysisContext;
    public AnalysisContext analysis;
    public RemoteConfigHelper remoteConfig;
    public JobQueueManager jobManager;
    public JobQueue jobQueue;
    public SoltatorGoRestInterface api;
    public SoltatorGoRestInterface restService;
    public NetworkLiveData networkState;

    public BaseActivity() {
        // Registered first, so the base fields are set before a subclass injects its own
        addOnContextAvailableListener(context -> injectBase());
    }

    private void injectBase() {
        AppComponent component = EntryPoints.get(getApplicationContext(), AppComponent.class);
        analytics = component.tracker();
        tracker = analytics;
        analyticsTracker = analytics;
        prefs = component.sharedPreferences();
        preferences = prefs;
        sharedPreferences = prefs;
        preferenceStore = prefs;
        PreferenceStore = prefs;
        sessionHelper = component.getAnalysisContext();
        analysisContext = sessionHelper;
        analysis = sessionHelper;
        eventTracker = RemoteConfigHelper.getInstance();
        remoteConfig = eventTracker;
        jobManager = component.jobQueueManager();
        jobQueue = component.jobQueue();
        api = component.restInterface();
        restService = api;
        networkState = new NetworkLiveData(this);
    }

    /**
     * Hilt screens override this to inject their members.
     */
    public void inject() {
    }

    public void injectMembers() {
    }

    public Object generatedComponent() {
        return ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    // Called by screens from onPause; the keyboard is not left open over the next screen (inferred)
    public void handlePause() {
        hideKeyboard();
    }

    // As Hilt's activity bases: the default view model factory builds the app's view models
    // (ViewModelFactories) from the application's component
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
