package app.ui2;

import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;

/**
 * Delayed work of the club's box preview; the int picks the case. Case 4 runs two seconds after
 * the loading steps start: a box that has arrived by then is shown with its price, otherwise the
 * steps go on.
 */
public final class PreviewTaskRunnable implements Runnable {
    public final IxdaTixPreviewBaseActivity activity;
    public final int kind;

    public PreviewTaskRunnable(IxdaTixPreviewBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                if (activity.mixedCase != null && !activity.isFinishing()) {
                    activity.setMode(1);
                }
                return;
            default:
                return;
        }
    }
}
