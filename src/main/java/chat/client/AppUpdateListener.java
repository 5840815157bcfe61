package chat.client;

import com.google.android.play.core.appupdate.h_2;

public interface AppUpdateListener {
    /**
     * Each update status change is delivered through this single method.
     */
    void onUpdateStatus(h_2 status);
}
