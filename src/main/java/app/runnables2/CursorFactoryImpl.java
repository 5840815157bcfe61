/*
 * Abstract base that adds no members to the SupportSQLiteDatabase interface.
 */
package app.runnables2;

public abstract class CursorFactoryImpl implements androidx.sqlite.db.SupportSQLiteDatabase {
}
