package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.CallbackObserver;

import app.observers.ViewUpdateObserver;
import app.session.UserSession;
import app.ui2.RemoteConfigHelper;

import com.soltator.CoreApplication;
import com.soltator.di.AppComponent;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.SplashViewModel;

import dagger.hilt.EntryPoints;

import java.util.ArrayList;

import launch.LaunchRouter;

/**
 * The launcher. Its view model (SplashViewModel) does the start-up work; once that is done the
 * stored accounts are checked (observer 15 of androidx.lifecycle.CallbackObserver) and the launch goes on to
 * the home screen for a signed-in user, or to sign-in.
 */
public class SplashActivity extends LaunchActivity {
    public static final int DEFAULT_CODE = 0;

    public SharedPreferences preferences;
    public SoltatorGoRestInterface restInterface;
    public RemoteConfigHelper remoteConfig;
    public SplashViewModel viewModel;

    // An auto-login of a recovered account is under way; it continues the launch itself
    public boolean autoLoginPending;
    // The dialog about an unregistered login is showing; its answer continues the launch
    public boolean loginFixPending;
    public boolean restoreDialogShown;
    public boolean restoringAccount;

    public SplashActivity() {
        // What LaunchActivity.onCreate reads is filled in before onCreate runs
        addOnContextAvailableListener(context -> inject());
    }

    private void inject() {
        AppComponent component = EntryPoints.get(getApplicationContext(), AppComponent.class);
        analytics = component.tracker();
        prefs = component.sharedPreferences();
        sessionHelper = component.getAnalysisContext();
        eventTracker = RemoteConfigHelper.getInstance();
        preferences = component.sharedPreferences();
        restInterface = component.restInterface();
        remoteConfig = RemoteConfigHelper.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppComponent component = EntryPoints.get(getApplicationContext(), AppComponent.class);
        // The launching intent's extras (SPLASH_UPGRADING, REMOVE_DATA) are the view model's state
        ViewModelProvider.Factory factory = new AbstractSavedStateViewModelFactory(this, getIntent().getExtras()) {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            protected <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass, @NonNull SavedStateHandle handle) {
                return (T) new SplashViewModel(handle, component.sharedPreferences(), component.jobQueueManager(),
                        component.tracker(), component.restInterface());
            }
        };
        viewModel = new ViewModelProvider(this, factory).get(SplashViewModel.class);
        // The account checks run first, then the launch continues
        viewModel.getUpgradeDone().observe(this, new CallbackObserver(this, 15));
        viewModel.getUpgradeDone().observe(this, new ViewUpdateObserver(this, 15));
        viewModel.getRemoveDataDone().observe(this, new CallbackObserver(this, 15));
        viewModel.getRemoveDataDone().observe(this, new ViewUpdateObserver(this, 15));
        viewModel.getDestination().observe(this, destination -> {
            if (destination == SplashViewModel.Destination.MainActivity) {
                openMain();
            } else if (destination == SplashViewModel.Destination.SiSuActivity) {
                showLoginScreen();
            }
        });
    }

    /**
     * Goes on once the start-up work is done, unless a recovered account is being restored or the
     * restore dialog waits for an answer.
     */
    public void continueStartup() {
        if (restoringAccount) {
            autoLoginPending = true;
            return;
        }
        if (restoreDialogShown) {
            return;
        }
        continueLaunch();
    }

    public void continueLaunch() {
        if (loginFixPending) {
            return;
        }
        if (CoreApplication.getCurrentUserId() > 0 && UserSession.oauth.getAccessToken() != null) {
            openMain();
        } else {
            showLoginScreen();
        }
    }

    private void openMain() {
        // The home screen is told whether a link started the app
        LaunchRouter.openMain(this, getIntent().getData() != null);
    }

    public void showLoginScreen() {
        Intent intent = new Intent(this, SiSuActivity.class);
        if (getIntent().getData() != null) {
            intent.setData(getIntent().getData());
        }
        startActivity(intent);
        finish();
    }

    /**
     * The emails of the accounts used on this device, from their "uuid" + email preference keys.
     */
    public ArrayList<String> storedEmails() {
        ArrayList<String> emails = new ArrayList<>();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith("uuid") && key.length() > 4) {
                emails.add(key.substring(4));
            }
        }
        return emails;
    }
}
