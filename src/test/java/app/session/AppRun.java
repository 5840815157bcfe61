package app.session;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;

import com.google.gson.JsonParser;
import com.soltator.activities.MainActivity;
import com.soltator.activities.SiSuActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import soltator.web.app.R;

/**
 * Runs the app as a device does: the manifest's content providers are created before the first
 * screen, a screen is launched from an intent, and each activity the app starts after it is
 * started in turn (one that finishes in onCreate is not resumed). signIn goes from the launcher
 * through SiSu's e-mail path to the home screen, as a returning user does.
 */
public final class AppRun {
    private static Application providersOf;
    // The screens launched in this run, so that a CLEAR_TOP | SINGLE_TOP start reaches the open one
    private static final java.util.List<ActivityController<? extends Activity>> opened = new java.util.ArrayList<>();

    private AppRun() {
    }

    /** Creates each content provider the manifest declares, once for the test's application. */
    public static void providers() {
        Application app = RuntimeEnvironment.getApplication();
        if (providersOf == app) {
            return;
        }
        providersOf = app;
        opened.clear();
        try {
            ProviderInfo[] providers = app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
            java.util.Arrays.sort(providers, (a, b) -> Integer.compare(b.initOrder, a.initOrder));
            for (ProviderInfo info : providers) {
                Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The launcher's intent, as the home screen's icon sends it. */
    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** A tapped link: the package manager picks the screen whose filter takes it, as on a device. */
    public static Intent link(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
    }

    /**
     * Launches the intent's screen: created, and shown unless it finished in onCreate. A
     * CLEAR_TOP | SINGLE_TOP start of a screen that is open goes to its onNewIntent, as on a device.
     */
    public static Activity launch(Intent intent) {
        providers();
        int singleTop = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        for (int i = opened.size() - 1; i >= 0 && (intent.getFlags() & singleTop) == singleTop; i--) {
            Activity open = opened.get(i).get();
            if (open.getClass().getName().equals(intent.getComponent().getClassName()) && !open.isFinishing()) {
                opened.get(i).newIntent(intent);
                idle();
                return open;
            }
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create();
            opened.add(controller);
            if (!controller.get().isFinishing()) {
                controller.start().postCreate(null).resume().visible();
            }
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Recreates an open screen as a turn of the device does, its state saved and restored; returns the new screen. */
    public static Activity recreate(Activity screen) {
        ActivityController<? extends Activity> controller = controllerOf(screen);
        controller.recreate();
        idle();
        return controller.get();
    }

    /** An open screen goes under the next one (paused and stopped, as on a device), or comes back on top (started and resumed). */
    public static void cover(Activity screen, boolean covered) {
        if (covered) {
            controllerOf(screen).pause().stop();
        } else {
            controllerOf(screen).restart().start().resume();
        }
        idle();
    }

    /** An open screen the user left (back) is paused, stopped and destroyed, as on a device. */
    public static void leave(Activity screen) {
        controllerOf(screen).pause().stop().destroy();
        idle();
    }

    private static ActivityController<? extends Activity> controllerOf(Activity screen) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == screen) {
                return controller;
            }
        }
        throw new IllegalStateException(screen.getClass().getName() + " is not open");
    }

    /**
     * Follows the screens the app starts from this one, waiting up to quietMillis for each next
     * start; returns the last screen reached. Each passed screen's name goes to the log given.
     */
    public static Activity follow(Activity from, long quietMillis, StringBuilder passed) {
        Activity current = from;
        while (true) {
            Intent next = nextStarted(current, quietMillis);
            if (next == null || next.getComponent() == null) {
                return current;
            }
            if (passed != null) {
                passed.append(current.getClass().getName()).append('\n');
            }
            current = launch(next);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> until) {
        Activity current = from;
        for (long end = System.currentTimeMillis() + 40_000; !until.isInstance(current) && System.currentTimeMillis() < end; ) {
            Intent next = nextStarted(current, 15_000);
            if (next == null) {
                break;
            }
            if (next.getComponent() == null) {
                // Another app's screen (Play services' account picker, ...): the user leaves it
                continue;
            }
            current = launch(next);
        }
        if (!until.isInstance(current)) {
            throw new AssertionError("Reached " + current.getClass().getName() + ", not " + until.getName());
        }
        return (T) current;
    }

    private static Intent nextStarted(Activity from, long waitMillis) {
        Application app = RuntimeEnvironment.getApplication();
        for (long end = System.currentTimeMillis() + waitMillis; ; ) {
            idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            if (next != null || System.currentTimeMillis() >= end) {
                return next;
            }
            sleep(20);
        }
    }

    /** Runs the main thread's pending work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (running the main thread) until the condition holds, up to thirty seconds (a loaded machine is slow). */
    public static boolean await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        idle();
        return condition.getAsBoolean();
    }

    /**
     * Signs a returning user in as the user does: the launcher, SiSu's landing, "continue with
     * e-mail", the address, the password; the backend stand-in answers for that user. Returns the
     * home screen that the sign-in opens.
     */
    public static MainActivity signIn(long userId, String email) {
        return signIn(userId, email, "");
    }

    /** As signIn, with more of the user's fields in the server's answer (",\"name\":value..."). */
    public static MainActivity signIn(long userId, String email, String userFields) {
        TestBackend.get().seed(JsonParser.parseString("{"
                + "\"v/9.0.0/is-existing-user\":{},"
                + "\"v/9.0.0/request-o-auth-token-login\":{\"access_token\":\"token-" + userId + "\",\"refresh_token\":\"r-" + userId + "\",\"expires\":4102444800},"
                + "\"v/9.0.0/get-user\":{\"id\":" + userId + ",\"alias\":\"User " + userId + "\",\"is_featured\":false,\"email\":\"" + email + "\"" + userFields + "},"
                + "\"v/9.0.0/get-user-roles?user_id=" + userId + "\":[]}").getAsJsonObject());
        SiSuActivity sisu = follow(launch(launcher()), SiSuActivity.class);
        click(sisu, R.id.sisu_landing_email);
        type(sisu, R.id.sisu_email_field, email);
        click(sisu.findViewById(R.id.sisu_email_cta), R.id.btn_cta);
        await(() -> sisu.findViewById(R.id.sisu_sign_in_password) != null);
        type(sisu, R.id.sisu_sign_in_password, "password-" + userId);
        click(sisu.findViewById(R.id.sisu_sign_in_cta), R.id.btn_cta);
        return follow(sisu, MainActivity.class);
    }

    public static void click(Activity screen, int id) {
        click(screen.getWindow().getDecorView(), id);
    }

    public static void click(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new AssertionError("No view " + root.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /**
     * Taps the menu item with the title where it stands in the screen's action bar: its button on
     * the bar, or the bar's overflow button and then the item's row in the menu that opens.
     */
    public static void clickActionBarItem(Activity screen, String title) {
        idle();
        ViewGroup bar = screen.findViewById(androidx.appcompat.R.id.action_bar);
        ActionMenuView menu = null;
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ActionMenuView) {
                menu = (ActionMenuView) bar.getChildAt(i);
            }
        }
        if (menu == null || !OnScreen.seen(menu)) {
            throw new AssertionError("No action bar menu on " + screen.getClass().getName());
        }
        View overflow = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            if (item instanceof ActionMenuItemView
                    && title.contentEquals(((ActionMenuItemView) item).getItemData().getTitle()) && OnScreen.seen(item)) {
                item.performClick();
                idle();
                return;
            }
            if (((ActionMenuView.LayoutParams) item.getLayoutParams()).isOverflowButton && OnScreen.seen(item)) {
                overflow = item;
            }
        }
        if (overflow == null) {
            throw new AssertionError("No " + title + " on the action bar");
        }
        overflow.performClick();
        idle();
        ListView list = findList(shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView());
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(position)).getTitle()) && row != null && row.isShown()) {
                list.performItemClick(row, position, list.getAdapter().getItemId(position));
                idle();
                return;
            }
        }
        throw new AssertionError("No " + title + " in the action bar's overflow menu");
    }

    /** The first list view in the view's tree (a popup menu's list), or null. */
    public static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the edit text at id (or the one inside the field at id). */
    public static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        EditText edit = field instanceof EditText ? (EditText) field : findEdit(field);
        edit.setText(text);
        idle();
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEdit(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
