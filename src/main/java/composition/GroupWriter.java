package composition;

/** Writes a composition's groups. */
public interface GroupWriter {
    void startGroup(int key);
}
