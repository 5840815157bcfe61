package chat.api;

public abstract class ChatState {
    // 0 for a new state, 1 for a copy of another state.
    public final int variant;
    public boolean enabled;
    public boolean visible;

    public ChatState() {
        variant = 0;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }

    /**
     * Copies only enabled and visible. variant is set to 1 to mark the result as a copy.
     */
    public ChatState(ChatState original) {
        variant = 1;
        this.enabled = original.isEnabled();
        this.visible = original.isVisible();
    }
}
