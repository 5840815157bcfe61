package session;

import app.ui2.UserPreferences;

/**
 * Entry point to the user's own preferences, reached through EntryPoints.
 */
public interface UserComponent {
    UserPreferences userPreferences();
}
