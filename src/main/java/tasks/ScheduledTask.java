package tasks;

/**
 * A task that DispatchRunnable (kind 5) runs on its thread.
 */
public abstract class ScheduledTask implements Runnable {

    public static void execute(ScheduledTask task) {
        task.run();
    }
}
