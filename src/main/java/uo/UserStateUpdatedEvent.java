package uo;

/**
 * The user's state changed; screen names the screen to refresh (null for all).
 */
public class UserStateUpdatedEvent {
    public final String screen;

    public UserStateUpdatedEvent(String screen) {
        this.screen = screen;
    }
}
