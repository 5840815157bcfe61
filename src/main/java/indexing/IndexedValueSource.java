package indexing;

/** Gives the value stored at a position and index. */
public interface IndexedValueSource {
    int valueAt(int position, int index);
}
