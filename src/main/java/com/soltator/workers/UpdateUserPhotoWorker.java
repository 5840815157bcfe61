/*
 * Uploads the cached profile picture and stores what the server returns. doWork decodes the cached
 * file to a bitmap, re-encodes it as JPEG at quality 80, and sends it Base64-encoded as the
 * "image" property through updateUserSettings for the current user. On success it saves the
 * returned profile and stores the image's full URL under "pref_key_logo". The cached file is
 * deleted only after a successful run, so a failed or retried run can send it again.
 */
package com.soltator.workers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import app.session.UserSession;
import app.ui2.ImageUrlHelper;
import retrofit2.Response;

/**
 * Uploads the profile picture that the picture import saved as "user_profile_image" in the cache
 * folder, the same way the background image is sent: Base64 JPEG in the user settings.
 */
public class UpdateUserPhotoWorker extends ConnectedWorker {

    public UpdateUserPhotoWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        File file = new File(getApplicationContext().getCacheDir(), "user_profile_image");
        // decodeFile gives null for an unreadable or non-image file, so a missing or undecodable
        // file fails without retry.
        Bitmap image = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
        if (image == null) {
            return Result.failure();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Decoding first means any image format stored in the file is sent as JPEG.
        image.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        JsonObject body = new JsonObject();
        // Base64.DEFAULT wraps the output with line breaks, and the server receives it in that
        // form.
        body.addProperty("image", Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT));
        try {
            Response<UserBackend> response = getApi().updateUserSettings(CoreApplication.getCurrentUserId(), body).execute();
            if (!response.isSuccessful()) {
                return Result.failure();
            }
            UserBackend user = response.body();
            // A response with no body still counts as success and deletes the file.
            if (user != null) {
                UserSession.saveUserProfile(user);
                if (user.image != null) {
                    getPreferences().edit().putString("pref_key_logo", ImageUrlHelper.getFullUrl(user.image.getLocation())).apply();
                }
            }
        } catch (IOException e) {
            Log.e("UpdateUserPhotoWorker", "IOException", e);
            return Result.retry();
        }
        // This is reached only after a successful response, and the result of delete is ignored.
        file.delete();
        return Result.success();
    }
}
