package app.runnables2;

/**
 * Has an empty body, like CursorFactoryImpl. Case 5 of androidx.activity.TaskRunnable casts its slot to this
 * type.
 */
public final class n_2 {
}
