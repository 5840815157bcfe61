/*
 * Timer task for the preference carousel. It reads the pager's current item on the timer thread,
 * then posts a DeferredTask with that index, kind 2 and this task to the UI thread.
 */
package app.deeplink;

import com.soltator.marketsection.activities.UserPreferenceActivity;

import java.util.TimerTask;

import app.checkout.DeferredTask;

public final class PreferenceCarouselTask extends TimerTask
{
    public final UserPreferenceActivity activity;

    public PreferenceCarouselTask(UserPreferenceActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int current = activity.binding.carouselPager.getCurrentItem();
        boolean enabled = UserPreferenceActivity.enabled;
        // TimerTask.run executes on the Timer's background thread, so the view work is posted
        // through runOnUiThread.
        activity.runOnUiThread(new DeferredTask(current, 2, this));
    }
}
