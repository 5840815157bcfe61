package notation;

/** A text with a caret position in it, as a format reads it; reversed() reads it from the end. */
public final class Notation {
    private final String text;
    private final int position;

    public Notation(String text, int position) {
        this.text = text;
        this.position = position;
    }

    public String getText() {
        return text;
    }

    public int getPosition() {
        return position;
    }

    /** The text backwards, with the caret kept before the same characters. */
    public Notation reversed() {
        return new Notation(new StringBuilder(text).reverse().toString(), text.length() - position);
    }
}
