package elements;

/** An element whose class name a helper writes out; no members are read. */
public interface Element {
}
