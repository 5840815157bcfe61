package cartlist;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;

import java.util.ArrayList;
import java.util.List;

import app.base.ActivityHost;
import app.session.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import urls.ExploreUrls;

/**
 * A cart section that suggests the merchant's wines: a title row and one row per vintage that
 * the explore request returns. It shows nothing until they are loaded, or when none is left.
 */
public abstract class ExploreBandSection extends TextRowsSection {
    public final FragmentActivity activity;
    public final FragmentManager fragmentManager;
    public final long merchantId;
    // Shared with the cart's other sections, so that no wine is suggested twice; may be null
    public final VintageListItem.WineIdProvider wineIdProvider;

    public ExploreBandSection(ActivityHost host, FragmentActivity activity, FragmentManager fragmentManager, long merchantId, VintageListItem.WineIdProvider wineIdProvider) {
        super(host);
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.merchantId = merchantId;
        this.wineIdProvider = wineIdProvider;
    }

    /** The explore query of the section, without the merchant filter. */
    public abstract String getQuery();

    public abstract String getTitle();

    public void load() {
        String query = "merchant_ids[]=" + merchantId;
        String extra = getQuery();
        if (extra != null && !extra.isEmpty()) {
            query += "&" + extra;
        }
        UserSession.getRestInterface().explore(ExploreUrls.buildUrl(query)).enqueue(new Callback<ExploreResult>() {
            @Override
            public void onResponse(Call<ExploreResult> call, Response<ExploreResult> response) {
                ExploreResult result = response.body();
                if (response.isSuccessful() && result != null && result.matches != null) {
                    show(result.matches);
                }
            }

            @Override
            public void onFailure(Call<ExploreResult> call, Throwable t) {
            }
        });
    }

    public void show(List<MatchBackend> matches) {
        ArrayList shown = wineIdProvider != null ? wineIdProvider.getWineIds() : null;
        List<Object> rows = new ArrayList<>();
        for (MatchBackend match : matches) {
            if (match == null || match.vintage == null) {
                continue;
            }
            Long wineId = match.vintage.getWine_id();
            if (shown != null && wineId != null && shown.contains(wineId)) {
                continue;
            }
            rows.add(new VintageListItem(match.vintage));
            if (wineIdProvider != null && wineId != null) {
                wineIdProvider.addWineId(wineId);
            }
        }
        items.clear();
        if (!rows.isEmpty()) {
            items.add(getTitle());
            items.addAll(rows);
        }
        refresh();
    }
}
