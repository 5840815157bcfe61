package app.listeners2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.crash.CrashReporter;

/**
 * Leaves a crash-report breadcrumb as each fragment of the screen is resumed.
 */
public final class FragmentLifecycleListener extends FragmentManager.FragmentLifecycleCallbacks {

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        CrashReporter.getInstance().log(f.getClass().getSimpleName() + " resumed");
    }
}
