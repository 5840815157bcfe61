package app.session;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Looper;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.MainActivity;
import com.soltator.views.FloatingActionMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import soltator.web.app.R;

/**
 * What the scanning tests add to AppRun: the label camera opened from home, screens launched to be
 * closed after the test, waiting while the main thread's clock runs (the scanning
 * screen's steps are timed), the next screen of a class started from a screen, and a request for
 * a result answered by the activity it resolves to (the gallery), as the system does.
 */
public final class ScanRun {
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    private ScanRun() {
    }

    /** The label camera, opened with the home screen's camera button on a device whose camera may be used. */
    public static CaptureCameraActivity camera(MainActivity home) {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FloatingActionMenu fab = home.findViewById(R.id.fab);
        fab.getChildAt(fab.getChildCount() - 1).performClick();
        return (CaptureCameraActivity) launch(nextStarted(home, CaptureCameraActivity.class.getName()));
    }

    /** Launches the screen as AppRun does, and keeps it to be closed by closeAll. */
    public static Activity launch(Intent intent) {
        AppRun.providers();
        try {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            opened.add(controller);
            AppRun.idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Closes the screens launched here, as a device does when they leave: a screen left open would
     * stay on the run's event bus and take the next test's pictures.
     */
    public static void closeAll() {
        AppRun.idle();
        for (ActivityController<? extends Activity> controller : opened) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already left
            }
        }
        opened.clear();
        AppRun.idle();
    }

    /** Waits up to fifteen seconds, the main thread's clock running, until the condition holds. */
    public static boolean await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 15_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep();
        }
        return condition.getAsBoolean();
    }

    /** The next screen of the class named that the screen (or the app) starts, waiting as await does. */
    public static Intent nextStarted(Activity from, String className) {
        Intent[] found = new Intent[1];
        await(() -> {
            for (Intent next; found[0] == null && (next = next(from)) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(className)) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("No " + className + " started");
        }
        return found[0];
    }

    private static Intent next(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Answers the screen's last request for a result: the activity that the request resolves to
     * runs, and its result goes back to the screen. Returns the screen.
     */
    public static <T extends Activity> T answer(T from) {
        ShadowActivity shadow = shadowOf(from);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        ActivityInfo handler = from.getPackageManager().resolveActivity(request, 0).activityInfo;
        Activity answering = AppRun.launch(new Intent(request).setClassName(handler.packageName, handler.name));
        shadow.receiveResult(request, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        AppRun.idle();
        return from;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
