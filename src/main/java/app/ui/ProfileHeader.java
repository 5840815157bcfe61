package app.ui;

/**
 * Base of the Hilt find-friends fragment: the page itself is FindFriendsFragment2.
 */
public abstract class ProfileHeader extends FindFriendsFragment2 {
}
