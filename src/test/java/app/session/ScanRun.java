package app.session;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.CompareWinesActivity;
import com.soltator.activities.LaunchActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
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

import app.feed.CompareListAdapter;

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

    /**
     * The server's answers for a label that it matches at once: the upload, the match (scan id =
     * vintage id - 1, the user's wine = vintage id + 1) and the matched wine's details for its page.
     */
    public static void seedMatch(String processingId, long vintageId, String wine, String year) {
        String details = "{\"id\": " + vintageId + ", \"name\": \"" + wine + "\", \"year\": \"" + year + "\", \"wine\": {\"id\": "
                + (vintageId + 2) + ", \"name\": \"" + wine + "\"}, \"statistics\": {\"ratingsAverage\": 3.9, \"ratingsCount\": 120}}";
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\", \"processing_id\": \""
                + processingId + "\", \"matches_after_msec\": \"0\"}, \"v/9.0.0/get-label?processing_id=" + processingId + "\": {\"id\": "
                + (vintageId - 1) + ", \"match_status\": \"Matched\", \"vintage_id\": " + vintageId + ", \"user_vintage_id\": " + (vintageId + 1) + "},"
                + " \"v/9.0.0/get-vintage-details?vintage_id=" + vintageId + "&include_prices=true&toplists=reference&include_reviews=true"
                + "&include_highlights=true\": " + details + "}").getAsJsonObject());
    }

    /** The wine page that the screen starts, once its cover has lifted. */
    public static VintageDetailsActivity winePage(Activity from) {
        VintageDetailsActivity page = (VintageDetailsActivity) launch(nextStarted(from, VintageDetailsActivity.class.getName()));
        AppRun.await(() -> page.binding.loadingOverlay.getVisibility() == View.GONE);
        return page;
    }

    /**
     * A bottle captured for comparing, the server matching it to the vintage given (its wine id =
     * vintage id + 1, the winery's = + 2): the scan link in compare mode, which starts the app,
     * opens the camera, whose shutter takes the camera's picture. Returns the compare list it opens
     * once the upload is under way.
     */
    public static CompareWinesActivity compareShot(String processingId, long vintageId, String wine, String year) {
        TestBackend.get().seed(JsonParser.parseString("{\"v/9.0.0/upload-image-file\": {\"status\": \"Created\", \"processing_id\": \""
                + processingId + "\"}, \"v/9.0.0/get-label?processing_id=" + processingId + "\": {\"id\": " + (vintageId - 1)
                + ", \"match_status\": \"Matched\", \"vintage_id\": " + vintageId + ", \"vintage\": {\"id\": " + vintageId + ", \"year\": \"" + year
                + "\", \"wine\": {\"id\": " + (vintageId + 1) + ", \"name\": \"" + wine + "\", \"type_id\": 1, \"winery\": {\"id\": " + (vintageId + 2)
                + ", \"name\": \"" + wine + " Estate\"}}}}}").getAsJsonObject());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LaunchActivity.firstLaunch.set(true);
        Activity home = launch(AppRun.link("https://www.wineapp.example/market?scan_mode=QUICK_COMPARE"));
        CaptureCameraActivity camera = (CaptureCameraActivity) launch(nextStarted(home, CaptureCameraActivity.class.getName()));
        AppRun.click(camera, R.id.shutter);
        CompareWinesActivity compare = (CompareWinesActivity) launch(nextStarted(camera, CompareWinesActivity.class.getName()));
        QuickCompare shot = compare.adapter.items.get(compare.adapter.items.size() - 1);
        await(() -> processingId.equals(shot.getLabelScan().getProcessing_id()));
        return compare;
    }

    /** The text of the compare list's row for the label scan, once that row is bound. */
    public static String compareRow(CompareWinesActivity compare, long labelId) {
        int row = compare.adapter.positionOf(labelId);
        compare.recyclerView.scrollToPosition(row);
        AppRun.idle();
        return String.valueOf(((CompareListAdapter.CompareViewHolder) compare.recyclerView.findViewHolderForAdapterPosition(row)).name.getText());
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
