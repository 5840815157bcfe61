package app.deeplink;

import android.content.Context;

/**
 * Calls the host's inject() as soon as its context becomes available.
 */
public final class InjectableIxdaTixContextListener implements d.b_2 {
    public final QuestionnaireBaseActivity host;

    public InjectableIxdaTixContextListener(QuestionnaireBaseActivity questionnaireBaseActivity) {
        this.host = questionnaireBaseActivity;
    }

    @Override
    public final void a(Context context) {
        this.host.inject();
    }
}
