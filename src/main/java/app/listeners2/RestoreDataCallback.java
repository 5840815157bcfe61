/*
 * Handles the server reply that says whether the user's local data must be restored, and stops the
 * performance trace that timed the call on every path. When the reply asks for a restore, it
 * resets a preference flag, deletes the current user's data, clears the database and restores that
 * user's data. It then relaunches the app and finishes the home activity.
 */
package app.listeners2;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.activities.HomeActivity;
import com.soltator.jsonModels.Instruct;

import app.ui2.AccountNavigator;
import app.database.AppDatabase;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class RestoreDataCallback implements Callback<Instruct> {
    public final HomeActivity activity;
    public final Trace trace;

    public RestoreDataCallback(HomeActivity mainTabsActivity, Trace trace) {
        this.activity = mainTabsActivity;
        this.trace = trace;
    }

    @Override
    public final void onResponse(Call<Instruct> apiCall, Response<Instruct> apiResponse) {
        // The trace stops before the body is examined, so it covers the round trip whatever the
        // reply holds.
        this.trace.stop();
        Instruct instruct = apiResponse.body();
        if (apiResponse.isSuccessful() && instruct != null) {
            // The restore decision is recorded as a Crashlytics custom key so crash reports show
            // it.
            FirebaseCrashlytics.getInstance().setCustomKey("restore data", Boolean.toString(instruct.getRestoreData()));
            if (instruct.getRestoreData()) {
                this.activity.preferences.edit().putBoolean("kill_switch_2022.46.0", false).apply();
                // Delete, clear and restore run in this order, each with the current user's id,
                // before the relaunch.
                AppDatabase.deleteUserData(AppDatabase.getCurrentUser().id);
                AppDatabase.clearData();
                AppDatabase.restoreUserData(AppDatabase.getCurrentUser().id);
                AccountNavigator.relaunch(this.activity);
                // finish() closes this home activity after the relaunch has been started.
                this.activity.finish();
            }
        }
    }

    @Override
    public final void onFailure(Call<Instruct> apiCall, Throwable throwable) {
        // Only transport failures tag the trace with status onFailure; unsuccessful HTTP replies
        // stop it untagged in onResponse.
        this.trace.putAttribute("status", "onFailure");
        this.trace.stop();
    }
}
