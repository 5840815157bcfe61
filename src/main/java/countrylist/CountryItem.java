package countrylist;

import android.content.Context;

import com.soltator.databasemanager.vivinomodels.Country;

/** A country row of the country picker; selected when its code is the one passed in. */
public class CountryItem {
    public final Context context;
    public final Country country;
    public final String selectedCountryCode;

    public CountryItem(Context context, Country country, String selectedCountryCode) {
        this.context = context;
        this.country = country;
        this.selectedCountryCode = selectedCountryCode;
    }

    public boolean isSelected() {
        return country.getCode() != null && country.getCode().equalsIgnoreCase(selectedCountryCode);
    }

    @Override
    public String toString() {
        return country.getName();
    }
}
