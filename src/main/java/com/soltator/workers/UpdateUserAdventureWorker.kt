/*
 * Sends a serialized progress value for an adventure id to the backend and stores the returned
 * user adventure through AdventureManager. A missing id, which defaults to -1, fails the work. An
 * IOException is logged and retried. An unsuccessful response finishes the work without saving
 * anything.
 */
package com.soltator.workers

import app.adventure.AdventureManager
import android.content.Context
import android.util.Log
import androidx.work.WorkerParameters
import com.soltator.databasemanager.othermodels.Progress
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend
import java.io.IOException

class UpdateUserAdventureWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun doConnectedWork(): Result {
        val adventureId = inputData.getLong("adventure_id", -1L)
        // The progress is deserialized before the id check, so a null or wrongly typed value
        // throws from the as cast even when the id is missing.
        val adventureProgress = ConnectedWorker.deserialize(inputData.getByteArray("adventure_progress")) as Progress
        if (adventureId == -1L) {
            return Result.Failure()
        } else {
            try {
                val response = api.updateUserAdventure(adventureId, adventureProgress).execute()
                if (response.isSuccessful) {
                    val responseBody: UserAdventureBackend? = response.body()
                    // The body may be null on a successful response, and it is passed on as is.
                    AdventureManager.getInstance().saveUserAdventure(responseBody)
                }
            } catch (e: IOException) {
                Log.e(TAG, "IOException", e)
                return Result.Retry()
            }

            return finishWork()
        }
    }

    companion object {

        private val TAG = "UpdateUserAdventureWorker"
    }
}
