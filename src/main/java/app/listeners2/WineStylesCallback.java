package app.listeners2;

import adapter.WineStylesAdapter;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import db.AppDatabase;

import java.util.List;

public final class WineStylesCallback implements z20.d_2<List<Integer>> {
    public final AllWinesStylesActivity activity;

    public WineStylesCallback(AllWinesStylesActivity allWinesStylesActivity) {
        this.activity = allWinesStylesActivity;
    }

    @Override
    public final void d(z20.b_2<List<Integer>> apiCall, z20.a0_2<List<Integer>> apiResponse) {
        // A response failing a() or an empty id list leaves the screen unchanged.
        if (!apiResponse.a()) {
            return;
        }
        List<Integer> list = apiResponse.b;
        if (list.isEmpty()) {
            return;
        }
        // The flipper switches to child 2 before the query, so it stays there even when no stored
        // style matches.
        this.activity.viewFlipper.setDisplayedChild(2);
        // Load the styles whose ids were returned
        i20.i_2 queryBuilder = AppDatabase.getWineStyleDao().queryBuilder();
        d20.e_2 idProperty = WineStyleDao.Properties.Id;
        queryBuilder.a.a(idProperty.d(list.toArray()), new i20.k_2[0]);
        List styles = queryBuilder.k();
        if (styles == null || styles.size() <= 0) {
            return;
        }
        // A new adapter replaces any earlier one each time styles are found.
        WineStylesAdapter wineStylesAdapter = new WineStylesAdapter(this.activity, styles);
        AllWinesStylesActivity allWinesStylesActivity = this.activity;
        allWinesStylesActivity.stylesAdapter = wineStylesAdapter;
        allWinesStylesActivity.showStyles();
    }

    @Override
    public final void f(z20.b_2<List<Integer>> apiCall, Throwable throwable) {
    }
}
