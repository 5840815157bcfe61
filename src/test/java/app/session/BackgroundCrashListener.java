package app.session;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's listener for the whole run. A plain JVM has no default handler for exceptions thrown on
 * background threads, and Mixpanel's handler then ends the process (exit 10), taking every later
 * test with it: this one prints the exception instead, and the test that waits for that work fails
 * on its own.
 */
public class BackgroundCrashListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("Exception on background thread " + thread.getName());
            e.printStackTrace();
        });
    }
}
