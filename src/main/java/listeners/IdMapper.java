package listeners;

import java.util.function.Function;

/** Maps an id given as text to its number (the merchant ids of a facet are strings; inferred). */
public final class IdMapper implements Function<Object, Object> {
    private final int mode;

    public IdMapper(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object id) {
        return id == null ? null : Long.valueOf(id.toString());
    }
}
