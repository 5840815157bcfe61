package app.runnables2;

/**
 * A compiled query and the values bound to its arguments.
 */
public final class QueryProgram {
    public final Object[] args;

    public QueryProgram(Object[] args) {
        this.args = args;
    }
}
