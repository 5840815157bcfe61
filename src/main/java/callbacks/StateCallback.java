package callbacks;

/** Told when the control it watches becomes active or inactive. */
public interface StateCallback {
    void setActive(boolean active);
}
