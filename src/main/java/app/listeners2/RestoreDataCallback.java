package app.listeners2;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.activities.MainTabsActivity;
import com.soltator.jsonModels.Instruct;

import app.ui2.AccountNavigator;
import db.AppDatabase;

public final class RestoreDataCallback implements z20.d_2<Instruct> {
    public final MainTabsActivity activity;
    public final Trace trace;

    public RestoreDataCallback(MainTabsActivity mainTabsActivity, Trace trace) {
        this.activity = mainTabsActivity;
        this.trace = trace;
    }

    @Override
    public final void d(z20.b_2<Instruct> apiCall, z20.a0_2<Instruct> apiResponse) {
        // The trace is stopped first on every path, so it times only the request.
        this.trace.stop();
        Instruct instruct = apiResponse.b;
        if (apiResponse.a() && instruct != null) {
            vb.e_2.a().a.c("restore data", Boolean.toString(instruct.getRestoreData()));
            if (instruct.getRestoreData()) {
                boolean started = MainTabsActivity.started;
                // Resets the kill switch flag to false.
                this.activity.preferences.edit().putBoolean("kill_switch_2022.46.0", false).apply();
                // Order matters: delete this user's data, clear the database, restore the user's
                // data, then relaunch and finish this activity.
                AppDatabase.deleteUserData(AppDatabase.getCurrentUser().id);
                AppDatabase.clearData();
                AppDatabase.restoreUserData(AppDatabase.getCurrentUser().id);
                AccountNavigator.relaunch(this.activity);
                this.activity.finish();
            }
        }
    }

    @Override
    public final void f(z20.b_2<Instruct> apiCall, Throwable throwable) {
        this.trace.putAttribute("status", "onFailure");
        this.trace.stop();
    }
}
