package api;

import app.database.AppDatabase;

/**
 * Entry point to the local database, reached through EntryPoints.
 */
public interface ApplicationComponent {
    AppDatabase getDatabase();
}
