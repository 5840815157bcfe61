/*
 * Asks the backend to delete the current user's background image. A successful response finishes
 * the work, an IOException asks WorkManager to retry, and any unsuccessful HTTP response fails
 * without a retry.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.soltator.CoreApplication
import com.soltator.requestbodies.DeleteUserBackgroundBody
import java.io.IOException

class DeleteUserBackgroundImageWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun doConnectedWork(): Result {
        try {
            if(api.deleteUserBackgroundImage(CoreApplication.getCurrentUserId(), DeleteUserBackgroundBody()).execute().isSuccessful) {
                return finishWork()
            }
        } catch (e: IOException) {
            return Result.Retry()
        }

        return Result.Failure()
    }
}
