package cq;

import android.app.Activity;
import android.os.AsyncTask;

import java.io.File;

/**
 * Checks off the main thread that a cached file is there and not empty, then runs the callback on
 * the main thread while the activity is still alive. A missing or empty file runs nothing.
 */
public final class LoadFileTask extends AsyncTask<File, Void, Boolean> {
    public final Activity activity;
    public final Runnable callback;

    public LoadFileTask(Activity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(File... files) {
        return files.length > 0 && files[0] != null && files[0].isFile() && files[0].length() > 0;
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        if (Boolean.TRUE.equals(loaded) && !activity.isFinishing()) {
            callback.run();
        }
    }
}
