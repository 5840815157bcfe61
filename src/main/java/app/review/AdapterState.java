package app.review;

import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;

import java.util.List;

/**
 * The search results band's state: whether it shows, and the filter result (text, country, grape,
 * merchant, style, deep dive, items) it shows. The listener hears when its rows change.
 */
public final class AdapterState {
    /** The list that holds the band, told about its rows. */
    public interface Listener {
        void onRangeUpdated(AdapterState state, int start, int count);

        void onCleared(AdapterState state, int count);

        void onBound(AdapterState state, int count);
    }

    public boolean active;
    public String searchText;
    public Country country;
    public Grape grape;
    public Merchant merchant;
    public GrapeDeepdive deepdive;
    public WineStyle wineStyle;
    public List items;
    public Listener listener;
    // A search for query is under way (the partial-exact search waits for it).
    public boolean pending;
    public String query;

    /** The band's rows start..start+count have appeared or changed. */
    public void updateRange(int start, int count) {
        if (listener != null) {
            listener.onRangeUpdated(this, start, count);
        }
    }
}
