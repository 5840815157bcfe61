package common;

import kotlin.Pair;

/**
 * Small shared helpers of the generated code: a node property's update handed to the state being
 * written, and a key with its value as a pair.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * The setters of this build carry no behaviour of their own, so an update only reaches the
     * state when it is written; nothing is buffered here.
     */
    public static void applyUpdate(Object state, Object value, Object setter) {
    }

    public static <K, V> Pair<K, V> pairOf(K key, V value) {
        return new Pair<>(key, value);
    }
}
