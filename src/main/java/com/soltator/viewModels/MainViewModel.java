/*
 * Holds main-screen state. The three-argument constructor stores its dependencies and at once
 * starts an asynchronous wine-clubs request for the session's state code and the current
 * acquisition source. It hands this view model to WineClubsCallback to receive the result. Nothing
 * in this class posts to announcement or widgets.
 */
package com.soltator.viewModels;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.Announcement;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.checkout.AcquisitionTracker;

import app.viewmodels.WineClubsCallback;

import app.ui2.AnalysisContext;
import app.ui2.CampaignWidgetManager;
import app.ui2.NetworkResult;

import app.session.UserSession;

public class MainViewModel extends ViewModel {
    public final MutableLiveData<Announcement> announcement = new MutableLiveData<>();
    public int darkModeChoice;
    public CampaignWidgetManager campaignWidgetManager;
    public SoltatorGoRestInterface api;
    public SharedPreferences preferences;
    public AnalysisContext appConfig;
    public final MutableLiveData<NetworkResult<ContentWidget>> widgets = new MutableLiveData<>();

    /**
     * Makes no request and leaves api, preferences and appConfig null.
     */
    public MainViewModel() {
    }

    public MainViewModel(SoltatorGoRestInterface api, SharedPreferences preferences, AnalysisContext appConfig) {
        this.api = api;
        this.preferences = preferences;
        this.appConfig = appConfig;

        api.getWineClubs(UserSession.getStateCode(), AcquisitionTracker.acquisitionSource)
                .enqueue(new WineClubsCallback(this));
    }
}
