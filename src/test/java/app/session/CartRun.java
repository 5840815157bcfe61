package app.session;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.google.gson.JsonParser;
import com.soltator.CoreApplication;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

/** Links and screen reading for the cart and checkout tests. */
public final class CartRun {
    private CartRun() {
    }

    /** Opens a link as a tap on it does: the package manager picks the screen whose filter takes it. */
    public static Activity openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = CoreApplication.instance.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        return AppRun.launch(intent);
    }

    public static void seed(String json) {
        TestBackend.get().seed(JsonParser.parseString(json).getAsJsonObject());
    }

    /** Hands a finished screen's result to the screen that started it for a result, as the platform does. */
    public static void returnResult(Activity to, Activity finished) {
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppRun.idle();
    }

    /** Types over the shown field that holds the given text, as the user does. */
    public static void retype(Activity screen, String text, String typed) {
        ((android.widget.TextView) shown(screen, text)).setText(typed);
        AppRun.idle();
    }

    /** The shown view whose text holds the given text, or null. */
    public static View shown(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view.isShown()) {
                return view;
            }
        }
        return null;
    }
}
