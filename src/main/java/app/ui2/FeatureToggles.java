package app.ui2;

import com.soltator.CoreApplication;

import java.io.File;

/** Where per-user feature data is cached on disk; logout deletes the folder. */
public final class FeatureToggles {

    private FeatureToggles() {
    }

    /** The profile's achievements tab; no switch turns it off in this build. */
    public static boolean isAchievementsEnabled() {
        return true;
    }

    public static String getCacheDirPath() {
        return new File(CoreApplication.instance.getCacheDir(), "feature_toggles").getAbsolutePath();
    }
}
