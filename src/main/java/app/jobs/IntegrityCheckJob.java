package app.jobs;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.database.AppDatabase;

/**
 * Checks the integrity of the local database file, queued on logged-in launches from the
 * eleventh on. A damaged file is reported; the data is left as it is.
 */
public final class IntegrityCheckJob extends ApiJob {

    private static final long serialVersionUID = -1936416466521840871L;
    public static final String TAG8 = IntegrityCheckJob.class.getSimpleName();

    public IntegrityCheckJob() {
        super(new com.birbit.android.jobqueue.Params(1).groupBy("integrity_check"));
    }

    @Override
    public final void onRun() {
        // Inferred from the name: SQLite's own check of the database file.
        if (!AppDatabase.getInstance().db.isDatabaseIntegrityOk()) {
            Log.e(TAG8, "local database failed the integrity check");
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("database integrity check failed"));
        }
    }
}
