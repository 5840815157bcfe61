/*
 * Signs a new user up: enqueue keeps the password in a static field and the other form values in
 * the work input. doWork posts them to createUser, signs in with the same email and password, and
 * saves the returned profile. Errors end the run as a failure carrying an error key, never as a
 * retry. A chosen profile picture is copied into the cache after sign-in and handed on to
 * UpdateUserPhotoWorker.
 */
package com.soltator.workers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.session.UserSession;
import retrofit2.Response;

/**
 * Creates an account from the sign-up form and signs it in. The sign-up screen observes the work
 * "CreateUserWorker"; a failure carries the error in "output_error".
 */
public class CreateUserWorker extends ConnectedWorker {

    // Held in memory only, so the password is never written to the work database.
    private static volatile String pendingPassword;

    public CreateUserWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueue(String email, String password, CharSequence firstName, CharSequence lastName,
                               Uri profileImageUri, String stateCode, String countryCode, Object defaults,
                               boolean marketingAccepted) {
        // Set before queuing so doWork can read it; a later enqueue overwrites it, together with
        // the REPLACE below.
        pendingPassword = password;
        // The defaults object is turned into a JSON string because work input holds only simple
        // types; doWork parses it back.
        Data data = new Data.Builder()
                .putString("email", email)
                .putString("first_name", firstName != null ? firstName.toString() : null)
                .putString("last_name", lastName != null ? lastName.toString() : null)
                .putString("image_uri", profileImageUri != null ? profileImageUri.toString() : null)
                .putString("state", stateCode)
                .putString("country", countryCode)
                .putString("defaults", defaults != null ? new Gson().toJson(defaults) : null)
                .putBoolean("marketing", marketingAccepted)
                .build();
        enqueueUniqueWork("CreateUserWorker", data, CreateUserWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public final Result doWork() {
        Data input = getInputData();
        String email = input.getString("email");
        String password = pendingPassword;
        // A process in which enqueue has not run holds no password, so the run fails with the
        // generic error.
        if (password == null) {
            return failure("SOMETHING_WENT_WRONG");
        }
        Map<String, Object> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        body.put("first_name", input.getString("first_name"));
        body.put("last_name", input.getString("last_name"));
        body.put("state", input.getString("state"));
        body.put("country", input.getString("country"));
        body.put("marketing_accepted", input.getBoolean("marketing", false));
        if (input.getString("defaults") != null) {
            // Gson reads into Object as maps, lists, strings, booleans and doubles, so a whole
            // number in the defaults comes back as a double, 3 as 3.0.
            body.put("defaults", new Gson().fromJson(input.getString("defaults"), Object.class));
        }
        try {
            Response<UserBackend> response = getApi().createUser(body).execute();
            if (!response.isSuccessful() || response.body() == null) {
                return failure("SOMETHING_WENT_WRONG");
            }
            // Sign-in happens only after the account exists; a failed sign-in fails the run
            // although the account was created, and the profile is not saved.
            if (!UserSession.loginWithPassword(email, password).isSuccessful()) {
                return failure("SOMETHING_WENT_WRONG");
            }
            UserSession.saveUserProfile(response.body());
        } catch (IOException e) {
            Log.e("CreateUserWorker", "IOException", e);
            // A network error in the sign-up calls is reported with its own key instead of the
            // generic one.
            return failure("NO_INTERNET_SIGN_UP");
        }
        String imageUri = input.getString("image_uri");
        // The photo step runs once sign-up has succeeded: a failed copy only skips the upload, and
        // the run still succeeds.
        if (imageUri != null && copyToProfileImage(Uri.parse(imageUri))) {
            // Queued with no input data and under REPLACE, so a newer photo upload replaces one
            // still pending.
            enqueue("queue_user_photo", UpdateUserPhotoWorker.class, ExistingWorkPolicy.REPLACE);
        }
        return Result.success();
    }

    private static Result failure(String error) {
        return Result.failure(new Data.Builder().putString("output_error", error).build());
    }

    // The photo goes where UpdateUserPhotoWorker reads it.
    private boolean copyToProfileImage(Uri uri) {
        File target = new File(getApplicationContext().getCacheDir(), "user_profile_image");
        // A file URI or a bare path is read directly; any other scheme, such as content, goes
        // through the content resolver, which can return null.
        try (InputStream in = "file".equals(uri.getScheme()) || uri.getScheme() == null
                ? new FileInputStream(uri.getPath())
                : getApplicationContext().getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream; the target was truncated on open, so an older
            // picture is overwritten.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            Log.e("CreateUserWorker", "profile image", e);
            return false;
        }
    }
}
