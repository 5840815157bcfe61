package app.ui2;

import com.soltator.CoreApplication;

/** Whether a Twitter account is connected: its user name is stored once connected. */
public final class TwitterAccount {
    private TwitterAccount() {
    }

    public static boolean isConnected() {
        return CoreApplication.instance.getWinePreferences().getString("twitter_user_name", null) != null;
    }
}
