/*
 * Handles a reply listing wine style ids. It shows the third child of the activity's view flipper,
 * loads the matching styles from the local database and gives them to a new adapter before asking
 * the activity to show them. Unsuccessful replies, empty lists and transport failures leave the
 * screen as it is.
 */
package app.listeners2;

import adapter.WineStylesAdapter;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import app.database.AppDatabase;

import java.util.List;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

public final class WineStylesCallback implements Callback<List<Integer>> {
    public final AllWinesStylesActivity activity;

    public WineStylesCallback(AllWinesStylesActivity allWinesStylesActivity) {
        this.activity = allWinesStylesActivity;
    }

    @Override
    public final void onResponse(Call<List<Integer>> apiCall, Response<List<Integer>> apiResponse) {
        if (!apiResponse.isSuccessful()) {
            return;
        }
        List<Integer> list = apiResponse.body();
        // An empty list returns before the flipper switches, so the screen stays on its current
        // child.
        if (list.isEmpty()) {
            return;
        }
        // Child index 2 is the third view in the flipper, and it is shown even if no matching
        // styles are then found locally.
        this.activity.viewFlipper.setDisplayedChild(2);
        // Load the styles whose ids were returned
        QueryBuilder queryBuilder = AppDatabase.getWineStyleDao().queryBuilder();
        Property idProperty = WineStyleDao.Properties.Id;
        // in() builds an SQL IN clause over the returned ids. Ids missing from the local table are
        // dropped, and the result order is not necessarily the order of the reply.
        queryBuilder.where(idProperty.in(list.toArray()), new WhereCondition[0]);
        List styles = queryBuilder.list();
        if (styles == null || styles.size() <= 0) {
            return;
        }
        WineStylesAdapter wineStylesAdapter = new WineStylesAdapter(this.activity, styles);
        AllWinesStylesActivity allWinesStylesActivity = this.activity;
        // The adapter is stored on the activity first, so it is in place when showStyles runs.
        allWinesStylesActivity.stylesAdapter = wineStylesAdapter;
        allWinesStylesActivity.showStyles();
    }

    @Override
    public final void onFailure(Call<List<Integer>> apiCall, Throwable throwable) {
    }
}
