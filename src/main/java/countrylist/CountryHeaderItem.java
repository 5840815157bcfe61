package countrylist;

import android.content.Context;

/** A section title row of the country picker ("TOP WINE PRODUCING COUNTRIES"). */
public class CountryHeaderItem {
    public final Context context;
    public final String title;

    public CountryHeaderItem(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
