package enums;

/** The codes of an int-coded enum: 1 to count, in order. */
public final class OrdinalArrays {
    private OrdinalArrays() {
    }

    public static int[] ordinals(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
