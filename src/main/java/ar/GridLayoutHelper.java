package ar;

/** Grid layout support for the review screens. */
public final class GridLayoutHelper {

    private GridLayoutHelper() {
    }

    /** Gives the number of grid columns a row spans. */
    public interface SpanSizeProvider {
        int getSpanSize();
    }
}
