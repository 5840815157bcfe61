/*
 * Calls inject() on its QuestionnaireBaseActivity host when the activity's context becomes
 * available, so injection happens at that point of the activity's startup.
 */
package app.deeplink;

import android.content.Context;

public final class InjectableIxdaTixContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final QuestionnaireBaseActivity host;

    public InjectableIxdaTixContextListener(QuestionnaireBaseActivity questionnaireBaseActivity) {
        this.host = questionnaireBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.host.inject();
    }
}
