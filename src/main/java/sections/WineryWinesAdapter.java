/*
 * A ListView adapter over a fixed list of wine search results. The count, the item and the id come
 * straight from the wines list. getView fills the platform's two-line item layout: the wine name
 * on the first line and the winery on the second.
 */
package sections;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.restmanager.jsonModels.SearchWines;

import java.util.List;

// One section of the change-wine list: the winery's wines of one type, each row its wine name
// over the winery name.
public class WineryWinesAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Must not be null, since getCount calls size() on it.
     */
    public final List<SearchWines> wines;
    public final WineType wineType;
    public final String wineryName;

    public WineryWinesAdapter(Context context, List<SearchWines> wines, WineType wineType, String wineryName) {
        this.context = context;
        this.wines = wines;
        this.wineType = wineType;
        this.wineryName = wineryName;
    }

    @Override
    public int getCount() {
        return wines.size();
    }

    @Override
    public SearchWines getItem(int position) {
        return wines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the result's wine_id, so an id from a click maps straight back to a wine.
        return wines.get(position).wine_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; otherwise simple_list_item_2 is inflated, which
        // provides the text1 and text2 views used below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        // The second line uses the result's own winery_name and falls back to the adapter's
        // wineryName when that is null.
        SearchWines wine = wines.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(wine.wine_name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(wine.winery_name != null ? wine.winery_name : wineryName);
        return view;
    }
}
