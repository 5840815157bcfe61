package com.soltator.settings;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.MainActivity;

import app.session.AppRun;
import soltator.web.app.R;

/** Opens the settings screen as the user does (the home screen's overflow menu, "Settings") and finds its rows. */
public final class SettingsScreen {
    private SettingsScreen() {
    }

    public static SettingsActivity open(MainActivity home) {
        shadowOf(home).clickMenuItem(R.id.action_settings);
        return AppRun.follow(home, SettingsActivity.class);
    }

    public static PreferenceFragmentCompat shown(SettingsActivity screen) {
        return (PreferenceFragmentCompat) screen.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** The row of the preference with this key, scrolled onto the screen. */
    public static View row(SettingsActivity screen, String key) {
        PreferenceFragmentCompat fragment = shown(screen);
        RecyclerView list = fragment.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(key);
        if (position < 0) {
            throw new AssertionError("No row " + key);
        }
        list.scrollToPosition(position);
        AppRun.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row as the user does. */
    public static void tap(SettingsActivity screen, String key) {
        row(screen, key).performClick();
        AppRun.idle();
    }
}
