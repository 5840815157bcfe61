/*
 * Immutable holder for a single long, set once in the constructor.
 */
package app.model;

public final class LongHolder {

    public final long value;

    public LongHolder(long value) {
        this.value = value;
    }
}
