/*
 * Lists one winery's wines, filtered by isOfType, as the groups of an ExpandableListView whose
 * children are each wine's vintages. The host feeds data through setWines and addUVVintage and can
 * empty both with clearCache. Each of these calls notifyDataSetChanged only once the adapter
 * exists, so data pushed before onCreateView simply waits for the first bind. WineListAdapter
 * reads wines and uvVintages live on every call, so a direct change to either needs a notify
 * before the list shows it. The type is also stored in the arguments so that onCreate can restore
 * it when the fragment is recreated.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui2.VintageDetailsIntentBuilder;

import soltator.web.app.R;

/**
 * One tab of the winery page: the winery's wines of one type (1 red, 2 white, 0 all others), each
 * expanding into its vintages; a vintage opens its page. The host pushes the wines in with
 * setWines, and the vintage without a year of a wine with addUVVintage.
 */
public class WineryListFragment extends Fragment {

    public int type;
    public Winery winery;
    public final List<Wine> wines = new ArrayList<>();
    /**
     * Keyed by wine id, it holds one vintage without a year per wine, which vintagesOf appends
     * after that wine's dated vintages.
     */
    public final Map<Long, Vintage> uvVintages = new HashMap<>();
    public BaseExpandableListAdapter adapter;

    public static WineryListFragment newInstance(int type, Winery winery) {
        WineryListFragment fragment = new WineryListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        // Set directly as well so the field is ready before onCreate runs; winery is kept only in
        // this field, not in the arguments.
        fragment.type = type;
        fragment.winery = winery;
        return fragment;
    }

    public void setWines(List<Wine> allWines) {
        wines.clear();
        for (Wine wine : allWines) {
            // Filtering happens once, here, so a later change of type does not re-filter the wines
            // already held.
            if (isOfType(wine)) {
                wines.add(wine);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addUVVintage(long wineId, Vintage vintage) {
        // A second call for the same wine id replaces the earlier vintage.
        uvVintages.put(wineId, vintage);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearCache() {
        wines.clear();
        uvVintages.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isOfType(Wine wine) {
        WineType wineType = wine.getType_id();
        // Worked cases: with type 2, a wine whose type number is 2 is kept and one with a null
        // type is dropped. With type 0, a wine with a null type or type number 3 is kept and one
        // with number 1 is dropped.
        if (type == 1 || type == 2) {
            return wineType != null && wineType.number() == type;
        }
        return wineType == null || (wineType.number() != 1 && wineType.number() != 2);
    }

    // The wine's dated vintages, then its vintage without a year (if the host handed one in).
    public List<Vintage> vintagesOf(Wine wine) {
        // The vintages are copied into a new list so that adding the yearless vintage leaves the
        // wine's own vintage list unchanged.
        List<Vintage> vintages = new ArrayList<>(wine.getVintageList());
        Vintage uvVintage = uvVintages.get(wine.getId());
        if (uvVintage != null) {
            vintages.add(uvVintage);
        }
        return vintages;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ExpandableListView listView = new ExpandableListView(requireContext());
        adapter = new WineListAdapter();
        listView.setAdapter(adapter);
        listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            Vintage vintage = (Vintage) adapter.getChild(groupPosition, childPosition);
            // A vintage with no id is listed but not opened; either way the click is reported as
            // handled.
            if (vintage.getId() != null) {
                VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(requireActivity());
                builder.setVintageId(vintage.getId());
                builder.launch();
            }
            return true;
        });
        return listView;
    }

    public final class WineListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return wines.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each call rebuilds the child list through vintagesOf, so the counts follow the
            // current uvVintages without any cached copy.
            return vintagesOf(wines.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return wines.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return vintagesOf(wines.get(groupPosition)).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions and hasStableIds is false, so ids carry no meaning across
            // data changes.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView view = textView(convertView, parent, android.R.layout.simple_expandable_list_item_1);
            view.setText(wines.get(groupPosition).getName());
            return view;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            TextView view = textView(convertView, parent, android.R.layout.simple_list_item_1);
            String year = ((Vintage) getChild(groupPosition, childPosition)).getYear();
            // A null or empty year shows the unspecified_vintage string instead.
            view.setText(TextUtils.isEmpty(year) ? getString(R.string.unspecified_vintage) : year);
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        private TextView textView(View convertView, ViewGroup parent, int layout) {
            // Reuses a recycled TextView; otherwise it inflates the given platform layout, whose
            // root is a TextView for both layouts used here.
            if (convertView instanceof TextView) {
                return (TextView) convertView;
            }
            return (TextView) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
    }
}
