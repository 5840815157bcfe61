package app.ui2;

/**
 * What every activity offers the app's listeners (LaunchActivity implements it), and the
 * Facebook read permissions the login helpers ask for.
 */
public interface DrinkingWindowAction {

    /** Read permissions asked for at Facebook login (inferred from the friend finder's "user_friends"). */
    String[] facebookPermissions = {"public_profile", "email", "user_friends"};

    /** Blurs the activity's background. */
    void requestBlur();
}
