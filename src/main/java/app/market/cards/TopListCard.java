/*
 * A supercard for a top list of wines. It reuses the number-one-wine headline string and titles
 * itself with the user's place from the wine preferences. Its title logic is the same as
 * NumberOneWineCard's, and the two classes differ only in their band category.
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

public final class TopListCard extends SuperCardBase {
    public TopListCard(BandContext bandContext, FragmentActivity fragmentActivity, boolean z) {
        super(bandContext, fragmentActivity, z);
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.SUPER_CARD_TOPLIST;
    }

    @Override
    public final String getHeadline() {
        return this.activity.getString(R.string.supercard_headline_number_one_wine);
    }

    @Override
    public final String getTitle() {
        String string = CoreApplication.instance.getWinePreferences().getString("pref_key_country", "");
        // For country "us" the stored state code is turned into a state name using the activity's
        // resources.
        if ("us".equals(string)) {
            return Address.getStateName(CoreApplication.instance.getWinePreferences().getString("pref_key_state", ""), this.activity.getResources());
        }
        // For other countries the stored code is shown as a country name in the app's locale, for
        // example "de" gives "Germany" under English.
        return new Locale(AppSettings.getInstance().getLocale().getLanguage(), string).getDisplayCountry(AppSettings.getInstance().getLocale());
    }
}
