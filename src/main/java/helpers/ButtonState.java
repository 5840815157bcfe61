package helpers;

/** The state of a buy button: buying needs it active and not disabled. */
public class ButtonState {
    public boolean active;
    public boolean disabled;
}
