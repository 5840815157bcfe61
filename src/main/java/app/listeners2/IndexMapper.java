package app.listeners2;

import java.util.function.Function;

/**
 * Maps list elements. Kind 1: an id as text ("123") to its number, for id lists read from a facet.
 */
public final class IndexMapper implements Function<Object, Object> {
    public final int kind;

    public IndexMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) {
        if (kind == 1) {
            return value instanceof Number ? (Object) ((Number) value).longValue() : Long.valueOf(String.valueOf(value).trim());
        }
        return value;
    }
}
