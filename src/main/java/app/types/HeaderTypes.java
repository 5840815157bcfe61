package app.types;

/**
 * Helpers for enum values that the code carries as ints: a value is its constant's ordinal plus
 * one, and 0 stands for null.
 */
public final class HeaderTypes {
    private HeaderTypes() {
    }

    public static boolean isType(int expected, int value) {
        return expected == value;
    }

    public static boolean matches(int expected, int value) {
        return expected == value;
    }

    /** The constant's ordinal; a null (0) value throws as calling ordinal() on null would. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
