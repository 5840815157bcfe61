package composition;

/** Records a composition's groups and changed flags until it is committed. */
public interface GroupRecorder {
    void startGroup(int key);

    void recordChange(boolean changed);

    void commit();
}
