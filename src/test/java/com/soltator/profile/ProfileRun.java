package com.soltator.profile;

import android.view.View;
import android.view.ViewGroup;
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
 * Profile tab. The screen is read as shown: the texts of a list's rows, each scrolled into view.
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

    /** The texts shown in the list's rows, a line each. */
    public static String shown(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRun.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) {
                shown(row.itemView, out);
            }
        }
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
        return AppRun.await(() -> click(cards, R.id.followers) || click(cards, R.id.toggle_extended) && false);
    }

    /** Taps the shown view with this id in the list's rows (scrolled into view); false if none. */
    public static boolean click(RecyclerView list, int id) {
        return click(list, view -> view.getId() == id);
    }

    private static boolean click(RecyclerView list, Predicate<View> which) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRun.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            View view = row != null ? find(row.itemView, which) : null;
            if (view != null) {
                view.performClick();
                AppRun.idle();
                return true;
            }
        }
        return false;
    }

    /** The shown view under view that is the one asked for, or null. */
    public static View find(View view, Predicate<View> which) {
        if (!view.isShown()) {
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
        if (!view.isShown()) {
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
