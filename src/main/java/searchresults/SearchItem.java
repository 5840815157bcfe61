package searchresults;

import com.soltator.databasemanager.othermodels.CheckoutPrice;

import app.listeners2.CallbackDispatcher;

/**
 * One vintage found by a text search, with its price when the search gave one.
 */
public class SearchItem {

    private final long id;
    private final CheckoutPrice price;

    public SearchItem(long id, CheckoutPrice price) {
        this.id = id;
        this.price = price;
    }

    public long getId() {
        return id;
    }

    public CheckoutPrice getPrice() {
        return price;
    }

    // The item carries its details already; nothing more is fetched for it
    public void loadDetails(CallbackDispatcher callback) {
    }
}
