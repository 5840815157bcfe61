/*
 * Both conversions hand straight to AccountNavigator, so any change to how users map to friend
 * rows belongs there; the third argument is passed on unchanged.
 */
package app.ui2;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

/** Converts between backend users and friend rows (see AccountNavigator). */
public final class UserConverter {
    private UserConverter() {
    }

    public static UsersFbFriends toUsersFbFriends(UserBackend user, Long userId, Object unused) {
        return AccountNavigator.toFbFriend(user, userId, unused);
    }

    public static UserBackend toUserBackend(UsersFbFriends friend) {
        return AccountNavigator.toUserBackend(friend);
    }
}
