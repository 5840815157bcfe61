/*
 * Context-available hook that BaseMainActivity's constructor registers. When the context becomes
 * available, it triggers that activity's one-time injection.
 */
package app.listeners2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener4 implements OnContextAvailableListener {

    public final BaseMainActivity owner;

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.injectOnce();
    }

    public ContextAvailableListener4(BaseMainActivity baseMainActivity) {
        this.owner = baseMainActivity;
    }
}
