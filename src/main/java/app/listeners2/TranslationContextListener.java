package app.listeners2;

import android.content.Context;

/**
 * Triggers the translation screen's injection once a context is available; the screen ignores
 * repeated calls.
 */
public final class TranslationContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final TranslationActivityBase owner;

    public TranslationContextListener(TranslationActivityBase owner) {
        this.owner = owner;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }
}
