/*
 * Downloads the list of wine critics and stores each one in the local database. A critic's image
 * is saved first so the stored record points at where the image went. A network failure causes a
 * retry; a failed response or a null list ends in success with nothing stored.
 */
package com.soltator.workers;

import images.WineImageStore;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.restmanager.vivinomodels.WineCriticBackend;

import java.io.IOException;
import java.util.List;

import app.session.UserSession;

import retrofit2.Response;

import app.database.AppDatabase;

public class LoadWineCriticsWorker extends ConnectedWorker {

    /**
     * Used only as the log tag in this worker.
     */
    private static final String DEFAULT = "LoadWineCriticsWorker";

    public LoadWineCriticsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            UserSession.getInstance();
            Response<List<WineCriticBackend>> response = UserSession.getRestInterface().getWineCritics().execute();
            if (response.isSuccessful()) {
                List<WineCriticBackend> critics = response.body();
                if (critics != null) {
                    for (WineCriticBackend wineCriticBackend : critics) {
                        if (wineCriticBackend.image != null) {
                            // The image is saved before the id is set, and the id is the image's
                            // location, so the row refers to where the image was stored.
                            WineImageStore.saveImage(wineCriticBackend.image);
                            wineCriticBackend.setImage_id(wineCriticBackend.image.getLocation());
                        }
                        // insertOrReplace makes a repeated run overwrite critics with the same key
                        // instead of failing on them.
                        AppDatabase.getInstance().getWineCriticDao().insertOrReplace(wineCriticBackend);
                        AppDatabase.getInstance().getWineCriticDao().detach(wineCriticBackend);
                    }
                }
            }
        } catch (IOException e) {
            Log.e(DEFAULT, "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
