package runtime;

// Something whose pending updates are applied in a group, then closed by finish().
public interface StateSource {
    void finish();
}
