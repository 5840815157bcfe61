package controls;

/**
 * A control's holder; its owner keeps the callback that hears when the control becomes active
 * or inactive (a callbacks.StateCallback).
 */
public class ControlHolder {
    public final Owner owner;

    public ControlHolder(Owner owner) {
        this.owner = owner;
    }

    public static class Owner {
        public Object callback;
    }
}
