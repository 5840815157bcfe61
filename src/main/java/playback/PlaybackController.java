package playback;

/** Whether playback is enabled, and the settings that follow that state. */
public class PlaybackController {
    public final SettingsHolder settings = new SettingsHolder();
    public boolean enabled;
}
