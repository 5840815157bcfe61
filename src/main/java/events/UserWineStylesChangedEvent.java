/*
 * Carries a user's id with that user's changed wine styles; the list is kept by reference, so
 * later changes to it show through this event.
 */
package events;

import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import java.util.List;

/**
 * The wine styles of a user changed.
 */
public class UserWineStylesChangedEvent {
    public final long userId;
    public final List<UserWineStyle> userWineStyles;

    public UserWineStylesChangedEvent(long userId, List<UserWineStyle> userWineStyles) {
        this.userId = userId;
        this.userWineStyles = userWineStyles;
    }
}
