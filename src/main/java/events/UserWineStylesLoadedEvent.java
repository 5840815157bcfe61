/*
 * Carries a user's id with that user's loaded wine styles; the list is kept by reference, so later
 * changes to it show through this event.
 */
package events;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import java.util.List;

/**
 * The wine styles of a user were loaded.
 */
public class UserWineStylesLoadedEvent {
    public final long userId;
    public final List<UserWineStyle> userWineStyles;

    public UserWineStylesLoadedEvent(long userId, List<UserWineStyle> userWineStyles) {
        this.userId = userId;
        this.userWineStyles = userWineStyles;
    }
}
