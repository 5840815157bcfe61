package utils;

import com.soltator.CoreApplication;

/** Tells whether a Google account is linked, the third network the find-friends screen connects. */
public final class TextRecognitionClient {
    private TextRecognitionClient() {
    }

    public static boolean isEnabled() {
        return CoreApplication.instance.getWinePreferences().getString("googleplus_user_id", null) != null;
    }
}
