/*
 * Posts the notifications list to NotificationsViewModel.notifications as a NetworkResult. A
 * successful body is posted as Success, an HTTP error as a Failure with an empty message and a
 * fresh Throwable, and a transport failure goes through PicassoRequestHandler.postFailure.
 */
package app.viewmodels

import app.livedata.PicassoRequestHandler
import app.ui2.NetworkResult
import com.soltator.jsonModels.Notification
import com.soltator.viewModels.NotificationsViewModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationsCallback(private val viewModel: NotificationsViewModel) :
    Callback<List<Notification>> {

    override fun onResponse(
        call: Call<List<Notification>>,
        response: Response<List<Notification>>
    ) {
        if (response.isSuccessful) {
            val userNotifications = response.body()
            // A successful response with a null body posts nothing, so observers see no change.
            if (userNotifications != null) {
                viewModel.notifications.postValue(NetworkResult.Success(userNotifications))
            }
        } else {
            viewModel.notifications.postValue(NetworkResult.Failure("", Throwable()))
        }
    }

    override fun onFailure(call: Call<List<Notification>>, t: Throwable) {
        PicassoRequestHandler.postFailure("", t, viewModel.notifications)
    }
}
