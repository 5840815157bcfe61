package app.items;

/**
 * A row that can be switched on and off; its listener hears each change made through
 * setSelected.
 */
public class ToggleItem {

    public interface Listener {
        void onStateChanged(boolean enabled);
    }

    public boolean selected;
    public Listener listener;

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (listener != null) {
            listener.onStateChanged(selected);
        }
    }
}
