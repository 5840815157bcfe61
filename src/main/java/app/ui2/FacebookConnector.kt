package app.ui2

import android.content.res.Resources
import android.util.Log
import com.soltator.CoreApplication
import com.soltator.jsonModels.ErrorResponse
import com.soltator.jsonModels.SocialNetwork
import com.soltator.retrofit.SoltatorGoRestInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.asError
import soltator.web.app.R

// A class with a companion, so that Java callers may also make an instance
class FacebookConnector {
  companion object {

  @JvmStatic
  fun connectFacebook(resources: Resources, api: SoltatorGoRestInterface, accessToken: String?, accessTokenSecret: String?) {
    // On success nothing happens. Only a failure shows the user anything.
    api.connectToSocialNetwork(SocialNetwork.facebook, accessToken, accessTokenSecret).enqueue(object : Callback<Void> {
      override fun onResponse(call: Call<Void>, response: Response<Void>) {
        if (!response.isSuccessful) {
            Log.w("q0", "message: ${response.message()}")
            val errorResponse: ErrorResponse? = response.asError()
            // Falls back to the generic error string when the body has no parseable error or the
            // error field is null.
            CoreApplication.showToastMessage(
              if (errorResponse == null || errorResponse.error == null) resources.getString(R.string.oops_error) else errorResponse.error.message)
        }
      }

      // Transport failures are logged and the generic error string is shown.
      override fun onFailure(call: Call<Void>, t: Throwable) {
        Log.e("q0", "connectToSocialNetwork failure", t)
        CoreApplication.showToastMessage(resources.getString(R.string.oops_error))
      }
    })
  }
}
}
