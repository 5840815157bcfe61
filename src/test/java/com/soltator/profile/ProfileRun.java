package com.soltator.profile;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.workers.DownloadUserWineDataWorker;

import java.util.function.Predicate;

import app.session.AppRun;
import app.session.QueuedWork;
import app.ui.ProfileFragment2;
import soltator.web.app.R;

/**
 * The profile jobs start where the user does: signed in through SiSu, then the home screen's
 * Profile tab. The screen is read as shown: the texts of a list's rows, each scrolled into view,
 * that lie inside the window.
 */
public final class ProfileRun {
    private ProfileRun() {
    }

    /**
     * Signs in, runs the download of the user's wines that the sign-in queued (as WorkManager
     * would, which waits for a network that Robolectric never reports), opens the Profile tab and
     * returns its fragment once its cards are up.
     */
    public static ProfileFragment2 openProfileTab(long userId) throws Exception {
        return openProfileTab(userId, "");
    }

    /** As openProfileTab, with more of the user's fields in the sign-in's answer (",\"name\":value..."). */
    public static ProfileFragment2 openProfileTab(long userId, String userFields) throws Exception {
        MainActivity home = AppRun.signIn(userId, "p" + userId + "@example.com", userFields);
        new DownloadUserWineDataWorker(CoreApplication.instance, QueuedWork.params("DownloadUserWineDataWorker")).doWork();
        AppRun.click(home, R.id.my_profile_tab);
        ProfileFragment2[] profile = new ProfileFragment2[1];
        AppRun.await(() -> (profile[0] = (ProfileFragment2) home.getSupportFragmentManager().findFragmentByTag("f3")) != null
                && profile[0].cardList != null && profile[0].cardList.getAdapter() != null);
        return profile[0];
    }

    /**
     * The texts the user sees in the list's rows as they scroll it from the top to its end, a line
     * each (a text seen in several steps once).
     */
    public static String shown(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        java.util.Set<String> seen = new java.util.HashSet<>();
        sweep(list, view -> {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0
                    && seen.add(System.identityHashCode(view) + ":" + ((TextView) view).getText())) {
                out.append(((TextView) view).getText()).append('\n');
            }
            return false;
        });
        return out.toString();
    }

    /** Taps the shown view with this text in the list's rows (scrolled into view); false if none. */
    public static boolean click(RecyclerView list, String text) {
        return click(list, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /**
     * Taps the followers count of the profile's header, once shown. The counts start folded away
     * while the user's statistics are unknown; the user then opens them with the header's arrow.
     */
    public static boolean clickFollowers(RecyclerView cards) {
        return clickCount(cards, R.id.followers);
    }

    /** Taps the header's count with this id (followers, rank, ...), once shown, as clickFollowers. */
    public static boolean clickCount(RecyclerView cards, int id) {
        return AppRun.await(() -> click(cards, id) || click(cards, R.id.toggle_extended) && false);
    }

    /** Taps the shown view with this id in the list's rows (scrolled into view); false if none. */
    public static boolean click(RecyclerView list, int id) {
        return click(list, view -> view.getId() == id);
    }

    /** Taps the row of the list that shows this text on screen (the row, not the text); false if none. */
    public static boolean clickRowOf(RecyclerView list, String text) {
        return click(list, row -> row.getParent() == list
                && find(row, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText())) != null);
    }

    /** Taps the list's row that shows this text on screen, as a finger does; false if none. */
    public static boolean clickRow(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (find(row, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText())) != null) {
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                AppRun.idle();
                return true;
            }
        }
        return false;
    }

    /** Taps the first view on screen in the list's rows that is the one asked for; false if none. */
    public static boolean click(RecyclerView list, Predicate<View> which) {
        View view = sweep(list, which);
        if (view != null) {
            view.performClick();
            AppRun.idle();
        }
        return view != null;
    }

    /**
     * Scrolls the list from its top to its end by half its height at a time, as a user does, and
     * returns the first view on screen that is the one asked for, or null.
     */
    private static View sweep(RecyclerView list, Predicate<View> which) {
        list.scrollToPosition(0);
        AppRun.idle();
        while (true) {
            View found = find(list, which);
            if (found != null || !list.canScrollVertically(1)) {
                return found;
            }
            list.scrollBy(0, Math.max(1, list.getHeight() / 2));
            AppRun.idle();
        }
    }

    /**
     * Whether the user sees the view: shown, and inside the window's visible bounds (a row that
     * its list or the screen cuts away is not seen).
     */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** The shown view under view that is the one asked for, or null. */
    public static View find(View view, Predicate<View> which) {
        if (!onScreen(view)) {
            return null;
        }
        if (which.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), which);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the shown views under view, a line each. */
    public static String shown(View view) {
        StringBuilder out = new StringBuilder();
        shown(view, out);
        return out.toString();
    }

    private static void shown(View view, StringBuilder out) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
