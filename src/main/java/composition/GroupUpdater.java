package composition;

/** Updates the groups recorded by a recorder, writing new groups through it. */
public class GroupUpdater implements GroupWriter {
    public final GroupRecorder source;

    public GroupUpdater(GroupRecorder source) {
        this.source = source;
    }

    @Override
    public void startGroup(int key) {
        source.startGroup(key);
    }
}
