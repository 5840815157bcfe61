package layout;

/** Binds a node's layout; helpers only pass it on. */
public interface LayoutBinder {
}
