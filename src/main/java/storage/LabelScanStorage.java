package storage;

import app.database.AppDatabase;

import com.soltator.databasemanager.vivinomodels.LabelScan;

/**
 * Stores label scans that come back from the server.
 */
public final class LabelScanStorage {

    private LabelScanStorage() {
    }

    // The scan replaces the stored row with the same local id.
    public static void saveBackend(LabelScan labelScan) {
        AppDatabase.getLabelScanDao().insertOrReplace(labelScan);
    }
}
