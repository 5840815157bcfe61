package network;

import composition.GroupRecorder;

import node.UiNode;

/** Helpers that hand a node's property values on to the group being recorded. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Sets one property of the current node: the recorder notes a change when a value is given. */
    public static void set(GroupRecorder recorder, Object value, UiNode.Companion.PropertySetter setter) {
        recorder.recordChange(value != null);
    }
}
