package terms;

/** A piece of text that chains with other terms; begin() starts a new chain from this one. */
public final class Term {
    private final StringBuilder text;

    public Term(CharSequence text) {
        this.text = new StringBuilder(text);
    }

    public Term begin() {
        return new Term(text);
    }

    public Term append(Term other) {
        text.append(other.text);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
