/*
 * Holds one generated view ID constant, which a static initializer assigns.
 */
package androidx.activity;

public final class R$id {
    public static final int view_tree_on_back_pressed_dispatcher_owner;

    static {
        view_tree_on_back_pressed_dispatcher_owner = 2131365203;
    }

    private R$id() {}
}
