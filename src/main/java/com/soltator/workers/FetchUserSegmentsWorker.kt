/*
 * Fetches a user's segments from the backend. When a body arrives, it hands them to the analysis
 * context, saves them in shared preferences under sharedPrefsSegmentsKey, and offers the census
 * survey. Both objects come from Hilt EntryPoints on the application context. The result is always
 * Success, so a missing user id, an IOException or a failed response is never retried.
 */
package com.soltator.workers

import analysis.AnalysisContextEntryPoint
import android.content.Context
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoints
import com.soltator.restmanager.vivinomodels.SegmentBackend
import prefs.PreferencesEntryPoint
import retrofit2.Response
import java.io.IOException

class FetchUserSegmentsWorker(context: Context, workerParams: WorkerParameters) :
    ConnectedWorker(context, workerParams) {

    override fun doConnectedWork(): Result {
        val userId = inputData.getLong("user_id", 0L)

        if (userId > 0L) {

            var response: Response<SegmentBackend>?
            try {
                response = api.getUserSegments(userId.toLong()).execute()
            } catch (e: IOException) {
                response = null
            }

            if (response != null && response.isSuccessful) {
                val segment: SegmentBackend? = response.body()

                segment?.let {
                    val analysisContext =
                        EntryPoints.get(applicationContext, AnalysisContextEntryPoint::class.java).analysisContext()
                    val sharedPreferences =
                        EntryPoints.get(applicationContext, PreferencesEntryPoint::class.java).sharedPreferences()

                    analysisContext.setSegments(it.segments)
                    // apply() writes the set to disk asynchronously. The analysis context already
                    // holds the new segments before that write completes.
                    sharedPreferences.edit().putStringSet(sharedPrefsSegmentsKey, it.segments).apply()
                    // A segment's census survey is asked for once it is due
                    app.ui2.CensusSurveyPrompter.offer(it)
                }

            }
        }

        return Result.Success()
    }

    companion object {
        /**
         * The preferences key under which the segment string set is stored.
         */
        val sharedPrefsSegmentsKey = "segments"
    }
}
