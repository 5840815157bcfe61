/*
 * Fetches the computed top lists for the current user, country and state, keeps the first list's
 * name as the band's title and passes that list's wines to showVintages. The request runs
 * synchronously with execute and blocks the calling thread. An unsuccessful or empty response is
 * not thrown as an error: it leads to an empty wine list.
 */
package app.market.cards;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.session.UserSession;
import app.ui2.BandSource;
import retrofit2.Response;

/**
 * Shop band with the wines of the first computed top list for the user's country and state. It
 * is hidden when no list or no wine comes back.
 */
public final class ComputationalTopListsCard extends VintagesBand {
    /**
     * Set only when a list arrives, so a failed reload keeps the previous name.
     */
    public String listName;

    public ComputationalTopListsCard(BandContext bandContext, FragmentActivity activity) {
        super(bandContext, activity);
    }

    @Override
    public BandType getBandCategory() {
        return BandType.COMPUTATIONAL_TOP_LISTS;
    }

    @Override
    public String getBandType() {
        return "Computational top lists";
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        // The country preference falls back to "us" when unset, and the state falls back to null.
        Response<List<TopListBackend>> response = UserSession.getRestInterface().getTopLists(CoreApplication.getCurrentUserId(), "computational",
                CoreApplication.instance.getWinePreferences().getString("pref_key_country", "us"),
                CoreApplication.instance.getWinePreferences().getString("pref_key_state", null), true).execute();
        ArrayList<Vintage> vintages = new ArrayList<>();
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            TopListBackend topList = response.body().get(0);
            listName = topList.getName();
            if (topList.items != null) {
                // Entries without a vintage are skipped, so a list of five items with two missing
                // vintages yields three wines.
                for (TopListItem item : topList.items) {
                    if (item.vintage != null) {
                        vintages.add(item.vintage);
                    }
                }
            }
        }
        showVintages(callback, vintages, 1, BandSource.MERCH_WINE_BAND);
    }

    @Override
    public String getTitle() {
        return listName != null ? listName : activity.getString(R.string.top_lists);
    }
}
