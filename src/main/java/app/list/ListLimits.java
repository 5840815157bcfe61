package app.list;

/**
 * How many rows a list shows before "show all".
 */
public final class ListLimits {

    private ListLimits() {
    }

    public interface LimitProvider {
        int getLimit();
    }
}
