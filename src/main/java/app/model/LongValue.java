/*
 * Immutable holder for a single long, set once in the constructor.
 */
package app.model;

public final class LongValue {

    public final long value;

    public LongValue(long value) {
        this.value = value;
    }
}
