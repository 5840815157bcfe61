/*
 * Sends an edited rating and note for a locally stored review to the backend, and copies the
 * server's values back into the local row. enqueueReviewUpdate adds the review and the optional
 * user vintage to a QueuedWorkBuilder request tagged "queue_review". It appends that request to
 * the unique work chain named after the request's first tag, so queued edits run in order. When
 * the review row is missing, the worker does nothing and just finishes.
 */
package com.soltator.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.restmanager.vivinomodels.ReviewBackend
import app.events.ReviewUpdatedEvent
import events.VintageUpdatedEvent
import org.greenrobot.eventbus.EventBus
import queue.QueuedWorkBuilder
import java.io.IOException

class EditReviewWorker(context: Context, workerParams: WorkerParameters) : ConnectedWorker(context, workerParams) {

    override fun doConnectedWork(): Result {
        // Every id defaults to 0 and the rating to 0f when its key is absent from the input data.
        val localReviewId = inputData.getLong("local_review_id", 0L)
        val note = inputData.getString("note")
        val rating = inputData.getFloat("rating", 0f)
        val userVintageId = inputData.getLong("local_user_vintage_id", 0L)

        var reviewBackend: ReviewBackend? = null
        val review = database.reviewDao.load(localReviewId)
        if (review != null) {
            try {
                // The request uses the review's own getId(), not the local id that loaded it.
                val response = api.updateReview(review.getId(), rating, note).execute()
                // An unsuccessful response leaves reviewBackend null. The local row then stays
                // unchanged, yet the events are still posted and the work finishes without a
                // retry.
                if (response.isSuccessful) {
                    reviewBackend = response.body()
                }
            } catch (e: IOException) {
                return Result.Retry()
            }

            // Without this row, even a successful update is not written locally and no
            // VintageUpdatedEvent is posted.
            val userVintage = database.userVintageDao.load(userVintageId)

            if (userVintage != null) {
                if (reviewBackend != null) {
                    review.setNote(reviewBackend.getNote())
                    review.setRating(reviewBackend.getRating())
                    review.setUser_vintage_id(userVintageId)
                    review.update()
                }
                EventBus.getDefault().post(VintageUpdatedEvent(userVintage.getVintage_id().toLong()))
            }

            // Posted whenever the review row exists, whatever the server answered.
            EventBus.getDefault().post(ReviewUpdatedEvent())
        }

        return finishWork()
    }

    companion object {

        @JvmStatic
        fun enqueueReviewUpdate(context: Context, review: Review, userVintage: UserVintage?) {
            val builder = QueuedWorkBuilder(EditReviewWorker::class.java)
            builder.tag = "queue_review"
            builder.addData(review)

            if (userVintage != null) {
                builder.addData(userVintage)
            }
            System.currentTimeMillis()
            val request = builder.build()

            WorkManager.getInstance(context).beginUniqueWork(request.tags.elementAt(0), ExistingWorkPolicy.APPEND, request).enqueue()
        }
    }
}
