/*
 * Builds a push notification from the message, title, cta_text and cta_url input values plus the
 * RICH_PUSH_CRM category, and hands it to an ActionRunnable on a new thread. The class is open so
 * the signup reminder workers can reuse doWork behind their own checks.
 */
package com.soltator.workers

import android.content.Context
import android.os.Bundle
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.soltator.databasemanager.othermodels.NotificationCategory
import app.runnables2.ActionRunnable
import soltator.web.app.R
import java.util.HashMap

open class ScheduleNotificationWorker(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        val m = Bundle()
        m.putString("message", inputData.getString("message"))
        m.putString("title", inputData.getString("title"))
        m.putString("cta_text", inputData.getString("cta_text"))
        m.putString("cta_url", inputData.getString("cta_url"))
        m.putString("category", NotificationCategory.RICH_PUSH_CRM.toString())

        // Every key is put into the bundle above, even with a null value, so the loop always
        // replaces this with the "message" value, which may be null.
        var title: String? = context.getString(R.string.app_name)

        val customData = HashMap<String, String?>()

        // Every key other than "message" goes into customData, including "title".
        for (key in m.keySet()) {
            val value = m.getString(key)
            if ("message" == key)
                title = value
            else
                customData[key] = value
        }

        val sendRunnable: ActionRunnable = ActionRunnable(13, this, title, customData)
        // The worker returns Success right after starting the thread, so the outcome of sending
        // never reaches WorkManager.
        Thread(sendRunnable).start()

        return Result.Success()
    }

}
