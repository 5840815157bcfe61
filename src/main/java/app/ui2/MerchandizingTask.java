/*
 * A Runnable with two jobs, chosen by the constructor that is used. Type 0 delivers a cart or
 * settings result: on success it posts UserSettingsUpdatedEvent on the default EventBus and then
 * calls onSuccess; otherwise it calls onError with the message. Type 1 captures a view group of a
 * live activity as a bitmap, stores it as MerchandizingFlurpActivity's background, and starts that
 * activity for a result with the campaign and the FAB flag.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.wine_adventure.activities.MerchandizingFlurpActivity;

import app.events.UserSettingsUpdatedEvent;
import app.merchandizing.MerchandizingHelper;

import java.io.Serializable;
import org.greenrobot.eventbus.EventBus;

public final class MerchandizingTask implements Runnable {
    /**
     * 0 is the callback result and 1 is the campaign launch; run() treats any non-zero value as
     * the launch.
     */
    public final int type;
    public final Object target;
    public final Object argument;
    /**
     * Set only by the campaign constructor; the type-0 constructor leaves it null, so onError
     * receives null as its second argument.
     */
    public final Serializable extra;
    public final boolean flag;

    public MerchandizingTask(boolean z, CartRepository.CartCallback cartCallback, String str) {
        type = 0;
        flag = z;
        target = cartCallback;
        argument = str;
        extra = null;
    }

    public MerchandizingTask(Activity activity, ViewGroup viewGroup, MerchandizingCampaign merchandizingCampaign, boolean z) {
        type = 1;
        target = activity;
        argument = viewGroup;
        extra = merchandizingCampaign;
        flag = z;
    }

    @Override
    public final void run() {
        int taskType = this.type;
        if (taskType == 0) {
            boolean success = flag;
            CartRepository.CartCallback cartCallback = (CartRepository.CartCallback) target;
            String message = (String) argument;
            if (success) {
                EventBus.getDefault().post(new UserSettingsUpdatedEvent());
                cartCallback.onSuccess();
                return;
            }
            cartCallback.onError(message, (String) extra);
        } else {
            Activity activity = (Activity) target;
            MerchandizingCampaign merchandizingCampaign = (MerchandizingCampaign) extra;
            boolean fab = flag;
            int state = MerchandizingHelper.state;
            // A finishing activity is skipped completely: no snapshot is taken and nothing is
            // launched.
            if (!activity.isFinishing()) {
                // Snapshot the view so the next screen can show it as its background.
                View view = (ViewGroup) argument;
                view.setDrawingCacheEnabled(true);
                // Destroying any older cache makes getDrawingCache render the view's current
                // content.
                view.destroyDrawingCache();
                view.setDrawingCacheQuality(524288);
                Bitmap drawingCache = view.getDrawingCache();
                // getDrawingCache can return null, for example when the view is too large for the
                // cache; then nothing is launched.
                if (drawingCache != null) {
                    // A copy is kept because disabling the drawing cache on the next line releases
                    // the cached bitmap.
                    MerchandizingFlurpActivity.backgroundBitmap = Bitmap.createBitmap(drawingCache, 0, 0, drawingCache.getWidth(), drawingCache.getHeight());
                    view.setDrawingCacheEnabled(false);
                    Intent intent = new Intent(activity, MerchandizingFlurpActivity.class);
                    intent.putExtra("merchandizing campaign", merchandizingCampaign);
                    intent.putExtra("ARG_FAB", fab);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    activity.startActivityForResult(intent, 667);
                }
            }
        }
    }
}
