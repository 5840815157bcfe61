package app.listeners2;

import com.soltator.activities.LikesActivity;

// Injects the activity once its context is available
public abstract class InjectingActivity extends LikesListActivity {

    /**
     * Guard flag against repeated injection.
     */
    public boolean injected = false;

    /**
     * Registered in the constructor so injection runs when the context-available event fires.
     */
    public InjectingActivity() {
        // Register event listener
        addOnContextAvailableListener(new ContextAvailableListener2(this));
    }

    @Override
    public final void inject() {
        // The flag limits injection to one run per instance. The cast requires this to be a
        // LikesActivity.
        if (!injected) {
            injected = true;

            ((LikesActivityCallback) generatedComponent()).injectLikesActivity((LikesActivity) this);
        }
    }
}
