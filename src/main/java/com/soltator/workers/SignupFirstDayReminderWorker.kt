/*
 * Sends the scheduled notification only while no user is logged in; a logged-in user gets Success
 * at once with nothing sent.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import app.auth.AuthManager

class SignupFirstDayReminderWorker(context: Context, workerParams: WorkerParameters) : ScheduleNotificationWorker(context, workerParams) {

    override fun doWork(): Result {
        if (AuthManager.isLoggedIn())
            return Result.Success()

        return super.doWork()
    }

}
