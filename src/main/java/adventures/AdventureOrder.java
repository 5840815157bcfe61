package adventures;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;
import java.util.List;

/** The order in which the user's adventures are listed; used to sort them. */
public class AdventureOrder {
    public final List<UserAdventure> adventures;

    public AdventureOrder(List<UserAdventure> adventures) {
        this.adventures = adventures != null ? adventures : new ArrayList<>();
    }
}
