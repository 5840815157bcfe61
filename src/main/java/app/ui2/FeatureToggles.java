package app.ui2;

import com.soltator.CoreApplication;

import java.io.File;

/** Where per-user feature data is cached on disk; logout deletes the folder. */
public final class FeatureToggles {

    private FeatureToggles() {
    }

    public static String getCacheDirPath() {
        return new File(CoreApplication.instance.getCacheDir(), "feature_toggles").getAbsolutePath();
    }
}
