package app.runnables2;

/**
 * Has an empty body. Case 0 of both runnables casts a slot to this type.
 */
public final class CursorFactoryImpl implements l4.a_2 {
}
