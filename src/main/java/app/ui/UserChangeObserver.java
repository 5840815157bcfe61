/*
 * Reacts to each new observed user. In showUser mode it stores the user and rebinds the profile;
 * otherwise it only schedules a card update and ignores the value.
 */
package app.ui;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.User;

public final class UserChangeObserver implements Observer {
    public final ProfileFragment2 owner;
    public final boolean showUser;

    public UserChangeObserver(final ProfileFragment2 owner, final boolean showUser) {
        this.owner = owner;
        this.showUser = showUser;
    }

    @Override
    public final void onChanged(final Object value) {
        final ProfileFragment2 owner = this.owner;
        final boolean showUser = this.showUser;
        // User changed
        final User user = (User) value;
        if (showUser) {
            final ProfileFragment2 profile = owner;
            profile.user = user;
            profile.bindProfile();
        } else {
            owner.scheduleCardUpdate();
        }
    }
}
