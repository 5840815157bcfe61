package checks;

/** Argument checks that throw IllegalArgumentException with the given message or name. */
public final class ArgumentChecks {

    private ArgumentChecks() {
    }

    /** Returns value, or throws with message when it is null or empty. */
    public static String requireNotEmpty(String message, String value) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /** Returns value, or throws when it is negative. */
    public static int checkNonNegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
