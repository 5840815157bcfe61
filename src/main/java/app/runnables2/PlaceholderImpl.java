/*
 * Abstract base that adds no members to the SupportSQLiteStatement interface.
 */
package app.runnables2;

public abstract class PlaceholderImpl implements androidx.sqlite.db.SupportSQLiteStatement {
}
