package app.ui2;

/**
 * Runs when a help-center request (app.tasks.RequestTask) is answered; kind picks the work. The
 * help center's screen shows the articles itself (ActivityHelper.execute), so nothing runs it yet.
 */
public final class ActionRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 7 (club subscription FAQ): the articles open in the help center itself
    }
}
