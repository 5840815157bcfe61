package app.util;

import android.util.Log;
import api.ApiConfig;
import com.google.gson.JsonParseException;
import com.soltator.jsonModels.ErrorResponse;
import java.io.IOException;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Reads the backend's error body ({"error": {"code": ..., "message": ...}}) into an ErrorResponse.
 */
public final class ErrorParser {
    private static final String TAG = "ErrorParser";

    private ErrorParser() {
    }

    // Null when the response has no error body or the body is not that JSON
    public static ErrorResponse parseError(Response<?> response) {
        return response == null ? null : parseErrorResponse(response.errorBody());
    }

    public static ErrorResponse parseError(ResponseBody body) {
        return parseErrorResponse(body);
    }

    public static ErrorResponse parse(Response<?> response) {
        return parseError(response);
    }

    public static ErrorResponse parseErrorResponse(Response<?> response) {
        return parseError(response);
    }

    public static ErrorResponse parseErrorResponse(ResponseBody body) {
        if (body == null) {
            return null;
        }
        try {
            return ApiConfig.gson.fromJson(body.string(), ErrorResponse.class);
        } catch (IOException | JsonParseException e) {
            Log.w(TAG, "Unreadable error body", e);
            return null;
        }
    }

    // A failed response is logged with the backend's message; a successful one needs nothing
    public static void handleResponse(Response<?> response) {
        if (response != null && !response.isSuccessful()) {
            ErrorResponse error = parseError(response);
            Log.w(TAG, "Request failed: " + response.code()
                    + (error != null && error.getError() != null ? " " + error.getError().getMessage() : ""));
        }
    }
}
