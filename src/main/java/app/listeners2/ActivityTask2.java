package app.listeners2;

import android.view.View;

import java.io.File;

import app.jobs.UploadMenuImageJob;

import com.soltator.activities.WineListScanActivity;

// Task executor
public final class ActivityTask2 implements Runnable {

    @Override
    public final void run() {
        // taskId 0 shows the preview. Every other value uploads the cached file.
        switch (taskId) {
            case 0: {
                // Show the preview and tap the use button when requested
                activity.previewText.setVisibility(View.VISIBLE);
                if (activity.getIntent().getBooleanExtra("arg_use", false)) {
                    activity.useButton.performClick();
                }
                break;
            }
            default: {
                // Upload menu image
                File cachedFile = activity.cachedFile;
                // The file and coordinates are read when the task runs, not when it was created.
                // resultPending is set only after the job is queued.
                activity.jobManager.addJob(new UploadMenuImageJob(cachedFile, activity.latitude, activity.longitude));
                activity.resultPending = true;
            }
        }
    }

    /**
     * Mutually exclusive task ids
     */
    public final int taskId;

    /**
     * The owner of this scope
     */
    public final WineListScanActivity activity;

    public ActivityTask2(WineListScanActivity activity, int taskId) {
        this.taskId = taskId;
        this.activity = activity;
    }
}
