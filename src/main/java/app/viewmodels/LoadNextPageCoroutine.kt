/*
 * Loads one page of up to 50 user notifications with blocking Retrofit calls and posts the
 * converted list to NotificationsViewModel.userNotifications. A page at offset 0 first wipes the
 * stored notifications and their parameters. Then, for each notification, missing story data and
 * missing comment activities are fetched and saved. An empty or missing page, or any exception
 * outside the inner try blocks, ends in a Failure with an empty message.
 */
package app.viewmodels

import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.ActivityObjectType
import com.soltator.databasemanager.othermodels.NotificationActivityType
import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.UserNotification
import com.soltator.restmanager.vivinomodels.UserNotificationBackend
import com.soltator.viewModels.NotificationsViewModel
import app.ui2.ActivityItemHelper
import app.ui2.NetworkResult
import app.database.AppDatabase
import app.crash.CrashReporter
import storage.ModelStorage
import retrofit2.Call
import retrofit2.Response

internal class LoadNextPageCoroutine(
    private val viewModel: NotificationsViewModel,
    private val offset: Long,
    private val converter: (List<UserNotificationBackend>) -> List<UserNotification>?
) {

    fun run() {
        try {
            val request: Call<List<UserNotificationBackend>> = viewModel.api.getUserNotifications(CoreApplication.getCurrentUserId(), offset, 50)
            // execute blocks the calling thread, so run must be called off the main thread.
            val response: Response<List<UserNotificationBackend>> = request.execute()
            val userNotificationBackends = response.body()
            if (userNotificationBackends != null && userNotificationBackends.isNotEmpty()) {

                //First page: clear the stored notifications
                if (offset == 0L) {
                    // Deletion errors are ignored, and loading continues with the fetched page.
                    try {
                        AppDatabase.getUserNotificationDao().deleteAll()
                        AppDatabase.getDaoSession().notificationParametersDao.deleteAll()
                    } catch (ignored: Exception) {
                    }
                }

                // The converter may return null, and its result is posted inside Success as it is.
                // It runs before the refresh loop below.
                val notifications = converter(userNotificationBackends)

                for (userNotificationBackend in userNotificationBackends) {

                    //Refresh missing story data
                    val activity = AppDatabase.getActivityDao().load(userNotificationBackend.parameters.activity_id) as Activity?
                    if (activity != null && ActivityObjectType.story == activity.object_type) {
                        val story = AppDatabase.getStoryDao().load(activity.object_id)
                        // A story is fetched again only when it is absent or has no wineImage. An
                        // exception from this request is not caught here and fails the whole page.
                        if (story == null || story.wineImage == null) {
                            val storyRequest = viewModel.api.getStory(activity.object_id)
                            val storyResponse = storyRequest.execute()
                            if (storyResponse.isSuccessful) {
                                val storyBackend = storyResponse.body()
                                if (storyBackend != null) {
                                    ModelStorage.saveStory(storyBackend)
                                }
                            }
                        }
                    }

                    // Only comment notifications whose activity is missing locally are fetched. A
                    // failed or empty response is skipped.
                    if (activity == null && NotificationActivityType.ACOMMENT == userNotificationBackend.parameters.activity) {
                        try {
                            val activityItemRequest = viewModel.api.getActivityDetail(userNotificationBackend.parameters.activity_id)
                            val activityItemResponse = activityItemRequest.execute()
                            if (activityItemResponse.isSuccessful) {
                                val activityItem = activityItemResponse.body()
                                if (activityItem != null) {
                                    ActivityItemHelper.saveActivityItem(activityItem, null)
                                }
                            }
                        } catch (ignore: Exception) {
                            //Errors in saving to database should not affect the display of the list
                        }
                    }

                }
                viewModel.userNotifications.postValue(NetworkResult.Success(notifications))
            } else {
                // An empty page is reported the same way as a missing body, with an empty message.
                viewModel.userNotifications.postValue(NetworkResult.Failure("", Throwable()))
            }
        } catch (e: Exception) {
            // The exception is recorded, then a generic Failure is posted so observers still get a
            // result.
            CrashReporter.getInstance().recordException(e)

            viewModel.userNotifications.postValue(NetworkResult.Failure("", Throwable()))
        }

    }
}
