package app.session;

import android.os.Handler;

import com.soltator.MyApplication;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The app's own application for the test run (robolectric.properties). Before each test it mends
 * what Robolectric's emptying of the main thread's queue leaves: EventBus sends its main-thread
 * events in one handler message and counts it as sent until it runs, so a message that an earlier
 * test's background work posted, and the reset dropped, would stop every later delivery of the run.
 * That test's undelivered events are dropped with it.
 */
public class TestApplication extends MyApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        // Each test is a new start of the app: nobody has registered in this process yet
        app.ui2.Onboarding.initialized = false;
        try {
            Object poster = field(EventBus.class, "mainThreadPoster").get(EventBus.getDefault());
            Field active = field(poster.getClass(), "handlerActive");
            synchronized (poster) {
                if (active.getBoolean(poster) && !((Handler) poster).hasMessages(0)) {
                    Object queue = field(poster.getClass(), "queue").get(poster);
                    Method poll = queue.getClass().getDeclaredMethod("poll");
                    poll.setAccessible(true);
                    while (poll.invoke(queue) != null) {
                        // the finished test's events
                    }
                    active.setBoolean(poster, false);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Override
    public void prepareTest(Object test) {
    }

    /**
     * Lets the test's REST calls end before Robolectric empties the main thread's queue: an answer
     * that came later would post its callback into the next test's set-up, before its application
     * is ready.
     */
    @Override
    public void afterTest(Method method) {
        okhttp3.Dispatcher calls = UserSession.getHttpClient().dispatcher();
        for (long end = System.currentTimeMillis() + 5_000; calls.runningCallsCount() > 0 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
