package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Winery;

import app.database.AppDatabase;

import soltator.web.app.R;

/**
 * Whether the device has a network connection, and the message shown when it has none.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isConnected() {
        CoreApplication app = CoreApplication.instance;
        if (app == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public static boolean isOnline() {
        return isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean hasInternet() {
        return isConnected();
    }

    public static void showNoConnection() {
        CoreApplication.showToastMessage(CoreApplication.instance.getString(R.string.no_internet_connection));
    }

    public static void showConnectionError() {
        showNoConnection();
    }

    public static void showOfflineMessage() {
        CoreApplication.showToastMessage(CoreApplication.instance.getString(R.string.not_online_message));
    }

    public static void showError() {
        CoreApplication.showToastMessage(CoreApplication.instance.getString(R.string.oops_error));
    }

    /** Analytics hits are only sent while the device is online. */
    public static boolean isAnalyticsEnabled() {
        return isConnected();
    }

    /** Stores a winery from the backend, replacing the row with the same id. */
    public static void saveWinery(Winery winery) {
        AppDatabase.getWineryDao().insertOrReplace(winery);
    }
}
