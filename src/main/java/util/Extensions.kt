package util

import android.content.res.Resources
import app.util.ErrorParser
import com.soltator.jsonModels.ErrorResponse
import retrofit2.Response

// Converts dp to pixels with the screen's density.
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

// The backend's error body of a failed response, or null when it has none.
fun Response<*>.asError(): ErrorResponse? = ErrorParser.parseError(this)
