package indexing;

/** Gives the value stored at a position and index. */
public interface IndexedTarget {
    int valueAt(int position, int index);
}
