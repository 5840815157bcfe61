/*
 * Listener held by PreferenceProfileDetailActivityBase. When the activity's context becomes
 * available, it calls injectMembers on that activity.
 */
package app.deeplink;

import android.content.Context;

public final class NestedActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener
{
    public final PreferenceProfileDetailActivityBase activity;

    public NestedActivityContextListener(PreferenceProfileDetailActivityBase owner)
    {
        this.activity = owner;
    }

    @Override
    public final void onContextAvailable(Context context)
    {
        this.activity.injectMembers();
    }
}
