package runtime;

// A state writer that opens a group by key and closes it with finish().
public interface Stateful {
    void startGroup(int key);

    void finish();
}
