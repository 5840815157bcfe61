package com.soltator.viewModels

import android.os.Handler
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facebook.login.CallbackDispatcher
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.databasemanager.vivinomodels.UserNotificationDao
import com.soltator.jsonModels.Notification
import com.soltator.retrofit.SoltatorGoRestInterface
import app.database.AppDatabase
import app.ui2.NotificationHelper
import rx.android.schedulers.AndroidSchedulers
import org.greenrobot.greendao.rx.RxQuery
import rx.schedulers.Schedulers
import app.ui2.NetworkResult
import app.viewmodels.LoadNextPageCoroutine

class NotificationsViewModel (internal val api: SoltatorGoRestInterface) : ViewModel() {

    val notifications = MutableLiveData<NetworkResult<List<Notification>>>()
    val userNotifications = MutableLiveData<NetworkResult<List<UserNotification>>>()

    // True while a page is fetched from the server.
    val loading = MutableLiveData<Boolean>()

    // The cause each time a page fails to load.
    val error = MediatorLiveData<Throwable?>().apply {
        addSource(userNotifications) { result -> if (result is NetworkResult.Failure) value = result.throwable }
    }

    // Fetches the page that starts at offset id (blocking: call off the main thread) and stores it;
    // transform orders the page's notifications before they are posted to userNotifications.
    fun loadNotificationsPage(id: Long, transform: (List<UserNotification>) -> List<UserNotification>) {
        loading.postValue(true)
        try {
            LoadNextPageCoroutine(this, id) { page ->
                NotificationHelper.updateNotifications(null, page)
                transform(page)
            }.run()
        } finally {
            loading.postValue(false)
        }
    }

    // The notifications screen starts the local load through its view model instance.
    fun loadUserNotifications(callback: Handler.Callback, presenter: (List<UserNotification>) -> Unit) =
        Companion.loadUserNotifications(callback, presenter)


    companion object {
        // Reads stored user notifications from the local database, not from api, and hands them to
        // presenter together with callback. It sits in the companion object so it can run without
        // an instance of this view model.
        fun loadUserNotifications(callback: Handler.Callback, presenter: (List<UserNotification>) -> Unit) {
            val mQueryBuilder = AppDatabase.getUserNotificationDao().queryBuilder()
            mQueryBuilder.orderDesc(UserNotificationDao.Properties.Created_at)
            mQueryBuilder.limit(1000)
            val mQuery = mQueryBuilder.build()
            // the query's rx wrapper is created once and runs on the IO scheduler
            val observable = mQuery.__InternalRx().list().observeOn(AndroidSchedulers.mainThread())
            observable.doOnNext(com.facebook.NotificationsLogAction(12)).subscribe(CallbackDispatcher(12, presenter, callback))
        }
    }
}
