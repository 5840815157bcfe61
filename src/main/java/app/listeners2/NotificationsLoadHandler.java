package app.listeners2;

import android.os.Handler;
import android.os.Message;

import app.binding.FilterSheetBinding;

import com.soltator.activities.NotificationsActivityImpl;
import com.soltator.views.databinding.ProgressBarFullscreenBinding;

/**
 * Returns true, so the message counts as handled.
 */
public final class NotificationsLoadHandler implements Handler.Callback {
    public final FilterSheetBinding binding;
    public final NotificationsActivityImpl activity;

    @Override
    public final boolean handleMessage(Message message) {
        FilterSheetBinding sheetBinding = binding;
        NotificationsActivityImpl host = activity;
        ((ProgressBarFullscreenBinding) sheetBinding.chipAll).progressBarContainer.post(new androidx.activity.g_2(sheetBinding, 16));
        host.loadNextPage(0L);
        // hasCreated is set only after loadNextPage(0L) has been called.
        host.hasCreated = true;
        return true;
    }

    public NotificationsLoadHandler(FilterSheetBinding binding, NotificationsActivityImpl activity) {
        this.binding = binding;
        this.activity = activity;
    }
}
