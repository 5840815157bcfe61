package node;

/** A node of the UI tree. */
public final class UiNode {
    private UiNode() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** Sets one property of a node; helpers only pass it on. */
        public interface PropertySetter {
        }
    }
}
