package util;

/** Format helpers for the text masks in textformat. */
public final class TextRecognitionClient {
    private TextRecognitionClient() {
    }

    /**
     * The format read from its end, for masks that fill from the right: the characters reversed,
     * with each bracket turned to face the new reading direction.
     */
    public static String convertFormat(String format) {
        StringBuilder out = new StringBuilder(format.length());
        for (int i = format.length() - 1; i >= 0; i--) {
            char c = format.charAt(i);
            switch (c) {
                case '[': out.append(']'); break;
                case ']': out.append('['); break;
                case '{': out.append('}'); break;
                case '}': out.append('{'); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
