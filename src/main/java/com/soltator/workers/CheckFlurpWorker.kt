/*
 * Works out which challenges a serialized challenge action completes for a locally stored user
 * vintage, and announces the answer as an event. The id defaults to 0 when it is absent, and 0
 * fails the work. When AdventureManager is disabled, no lookup happens and no event is posted, but
 * the work still goes through finishWork.
 */
package com.soltator.workers

import app.adventure.AdventureManager
import android.content.Context
import androidx.work.WorkerParameters
import challenges.ChallengeCompletedEvent
import challenges.NoChallengeCompletedEvent
import com.soltator.databasemanager.othermodels.Challenge
import com.soltator.databasemanager.vivinomodels.UserVintage
import app.database.AppDatabase

class CheckFlurpWorker(context: Context, workerParams: WorkerParameters) :
    ConnectedWorker(context, workerParams) {

    override fun doConnectedWork(): Result {
        // The cast uses as, so a null value or any other type throws instead of failing quietly.
        val action = ConnectedWorker.deserialize(inputData.getByteArray("action")) as Challenge.Action
        val userVintageId = inputData.getLong("local_user_vintage_id", 0L)

        if (userVintageId == 0L) {
            return Result.Failure()
        }
        if (AdventureManager.isEnabled()) {
            val uv: UserVintage = AppDatabase.getUserVintageDao()
                .load(userVintageId)
            val status = AdventureManager.getInstance().getCompletedChallenges(uv, action)
            // An event is posted either way, so listeners hear back even when nothing was
            // completed.
            if (status.isEmpty()) {
                ConnectedWorker.postEvent(NoChallengeCompletedEvent())
            } else {
                ConnectedWorker.postEvent(ChallengeCompletedEvent(status))
            }
        }
        return finishWork()
    }
}
