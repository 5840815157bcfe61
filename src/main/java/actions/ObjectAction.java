package actions;

import runnables.DispatchRunnable;

/**
 * A delayed action on an object, run by the app's shared runnable cases (DispatchRunnable, same
 * kind): 27 opens the preference screen's bottom sheet.
 */
public final class ObjectAction implements Runnable {
    private final DispatchRunnable action;

    public ObjectAction(Object target, int kind) {
        this.action = new DispatchRunnable(target, kind);
    }

    @Override
    public void run() {
        action.run();
    }
}
