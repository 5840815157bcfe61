package playback;

/** Two switchable settings of playback; each takes its enabled or disabled values when switched. */
public class SettingsHolder {
    public final SwitchableValues first = new SwitchableValues();
    public final SwitchableValues second = new SwitchableValues();

    /** A value (and an extra one) for the enabled and the disabled state, and the current pair. */
    public static class SwitchableValues {
        public Object valueWhenEnabled;
        public Object valueWhenDisabled;
        public Object extraWhenEnabled;
        public Object extraWhenDisabled;
        public Object current;
        public Object currentExtra;
    }
}
