/*
 * Reports finished profile uploads. start observes the WorkManager work of three unique work names
 * for the owner's lifecycle and passes each succeeded WorkInfo to one observer. Each emission
 * carries a queue's whole list, so a succeeded entry is forwarded again whenever that list changes
 * while the entry is still in it.
 */
package app.monitor;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.List;

/**
 * Watches the queued profile updates (photo, background image, settings) and reports each one
 * that has succeeded, so the profile can be shown again.
 */
public final class ProfileUpdateMonitor {
    private static final String[] QUEUES = {"queue_user_photo", "queue_background_image", "queue_settings"};

    public final Context context;

    public ProfileUpdateMonitor(Context context) {
        this.context = context;
    }

    /**
     * Each call adds three more LiveData observers, so calling it twice reports each success
     * twice.
     */
    public void start(LifecycleOwner owner, final Observer<WorkInfo> observer) {
        WorkManager workManager = WorkManager.getInstance(context);
        for (String queue : QUEUES) {
            workManager.getWorkInfosForUniqueWorkLiveData(queue).observe(owner, new Observer<List<WorkInfo>>() {
                @Override
                public void onChanged(List<WorkInfo> infos) {
                    if (infos == null) {
                        return;
                    }
                    for (WorkInfo info : infos) {
                        if (info.getState() == WorkInfo.State.SUCCEEDED) {
                            observer.onChanged(info);
                        }
                    }
                }
            });
        }
    }
}
