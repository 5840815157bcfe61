/*
 * Handler callback that treats any message the same way. It posts a task built from the binding
 * with kind 16 to the progress container, calls loadNextPage on the activity with 0 and sets its
 * hasCreated flag. It returns true to mark the message as handled.
 */
package app.listeners2;

import android.os.Handler;
import android.os.Message;

import soltator.web.app.databinding.ActivityNotificationsBinding;

import com.soltator.activities.NotificationsActivityImpl;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

public final class NotificationsLoadHandler implements Handler.Callback {
    public final ActivityNotificationsBinding binding;
    public final NotificationsActivityImpl activity;

    @Override
    public final boolean handleMessage(Message message) {
        ActivityNotificationsBinding sheetBinding = binding;
        NotificationsActivityImpl host = activity;
        sheetBinding.progress.progressBarContainer.post(new androidx.activity.TaskRunnable(sheetBinding, 16));
        host.loadNextPage(0L);
        host.hasCreated = true;
        return true;
    }

    public NotificationsLoadHandler(ActivityNotificationsBinding binding, NotificationsActivityImpl activity) {
        this.binding = binding;
        this.activity = activity;
    }
}
