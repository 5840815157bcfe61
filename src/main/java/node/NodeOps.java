package node;

/** The operations on a UI node. */
public final class NodeOps {
    private NodeOps() {
    }

    /** The setters that update one property of a node each; helpers only pass them on. */
    public static final class Setters {
        private Setters() {
        }

        public interface Config {
        }

        public interface Options {
        }

        public interface Preferences {
        }

        public interface Settings {
        }
    }
}
