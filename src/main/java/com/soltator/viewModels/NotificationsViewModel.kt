package com.soltator.viewModels

import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.facebook.login.d_2
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.databasemanager.vivinomodels.UserNotificationDao
import com.soltator.jsonModels.Notification
import com.soltator.retrofit.SoltatorGoRestInterface
import database.AppDatabase
import i30.c_2
import i30.g_2
import i30.i_2
import j20.b_2
import rx.schedulers.Schedulers
import app.ui2.NetworkResult

class NotificationsViewModel (private val api: SoltatorGoRestInterface) : ViewModel() {

    val notifications = MutableLiveData<NetworkResult<List<Notification>>>()
    val userNotifications = MutableLiveData<NetworkResult<List<UserNotification>>>()


    companion object {
        // Reads stored user notifications from the local database, not from api, and hands them to
        // presenter together with callback. It sits in the companion object so it can run without
        // an instance of this view model.
        fun loadUserNotifications(callback: Handler.Callback, presenter: (List<UserNotification>) -> Unit) {
            val mQueryBuilder = AppDatabase.getUserNotificationDao().queryBuilder()
            mQueryBuilder.m(" DESC", UserNotificationDao.Properties.Created_at)
            mQueryBuilder.j(1000)
            val mQuery = mQueryBuilder.c()
            // the query's rx wrapper is created once and runs on the IO scheduler
            if (mQuery.i == null) {
                mQuery.i = b_2(mQuery, Schedulers.io())
            }
            val observable = mQuery.i.l().a(f30.a_2.a())
            val operator = i_2(g_2(com.facebook.h_2(12)))
            d30.a_2(c_2(observable.a, operator)).b(d_2(12, presenter, callback))
        }
    }
}
