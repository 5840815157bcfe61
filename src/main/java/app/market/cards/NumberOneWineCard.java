/*
 * A supercard for the top wine in the user's area. Its headline is a fixed localized string, and
 * its title names the place saved in the wine preferences: the state name when the country is the
 * United States, otherwise the country name in the app's locale.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.marketsection.R;

import java.util.Locale;

import app.bands.BandType;
import app.context.BandContext;
import app.settings.AppSettings;

public final class NumberOneWineCard extends SuperCardBase {
    public NumberOneWineCard(BandContext bandContext, FragmentActivity fragmentActivity, boolean z) {
        super(bandContext, fragmentActivity, z);
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.SUPER_CARD_NUMBER_ONE_WINE;
    }

    @Override
    public final String getHeadline() {
        return this.activity.getString(R.string.supercard_headline_number_one_wine);
    }

    @Override
    public final String getTitle() {
        String string = CoreApplication.instance.getWinePreferences().getString("pref_key_country", "");
        // The check is for the exact lowercase code "us", which is the only case where the stored
        // state is shown.
        if ("us".equals(string)) {
            return Address.getStateName(CoreApplication.instance.getWinePreferences().getString("pref_key_state", ""), this.activity.getResources());
        }
        // Example: a stored country "fr" with an English app locale gives "France"; an empty
        // stored country gives an empty display name.
        return new Locale(AppSettings.getInstance().getLocale().getLanguage(), string).getDisplayCountry(AppSettings.getInstance().getLocale());
    }
}
