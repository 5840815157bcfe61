package app.enums;

/**
 * Compares a list item's kind with a kind number: the kind may be an enum (its ordinal counts)
 * or already a number.
 */
public final class UnboxedEnums {

    private UnboxedEnums() {
    }

    public static boolean sameOrdinal(int ordinal, Object kind) {
        if (kind instanceof Enum) {
            return ((Enum<?>) kind).ordinal() == ordinal;
        }
        return kind instanceof Number && ((Number) kind).intValue() == ordinal;
    }
}
