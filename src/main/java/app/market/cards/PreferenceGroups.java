package app.market.cards;

import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The user's wine preferences as the preference list band shows them, one nested list a group. */
public final class PreferenceGroups {

    private PreferenceGroups() {
    }

    /** The groups to show and the titles of the wine objects (styles, regions, grapes) they name. */
    public static class Listener {
        public ArrayList<List<UserWinePreferenceBackend>> groups = new ArrayList<>();
        public HashMap<Long, String> objectTitles = new HashMap<>();
    }
}
