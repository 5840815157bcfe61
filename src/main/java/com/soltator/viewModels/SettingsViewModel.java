/*
 * Fetches the current user's notification settings as soon as the API-taking constructor runs. It
 * hands this view model to NotificationsCallback, which receives the result, and notifications is
 * the LiveData for that list. The no-argument constructor starts no request.
 */
package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.List;

import callbacks.NotificationsCallback;

public class SettingsViewModel extends ViewModel {
    public SoltatorGoRestInterface api;
    public MutableLiveData<List<Notification>> notifications = new MutableLiveData<>();

    public SettingsViewModel() {
    }

    public SettingsViewModel(SoltatorGoRestInterface api) {
        this.api = api;
        api.getUserNotificationsSettings(CoreApplication.getCurrentUserId()).enqueue(new NotificationsCallback(this));
    }
}
