package queries;

/** A prepared statement that ActionRunnable runs for its side effect. */
public interface QueryStatement {
    void execute();
}
