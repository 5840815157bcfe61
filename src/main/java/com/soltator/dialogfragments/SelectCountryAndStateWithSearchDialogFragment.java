/*
 * Shows a full-screen searchable list for picking a country or a state. onCreate reads the current
 * code and the picker type, onCreateView builds the views in code along with an adapter, and
 * onViewCreated fills items: countries from the JDK's ISO list, or states through a
 * CallbackObserver. The adapter recomputes the visible rows from items and the search text each
 * time it counts them, so a text change only needs notifyDataSetChanged. Tapping a non-header row
 * reports it to a Listener and dismisses the dialog.
 */
package com.soltator.dialogfragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.CallbackObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ListItem;
import com.soltator.viewmodels.SelectCountryViewModel;
import com.soltator.views.R;

import java.util.ArrayList;
import java.util.Locale;

import ui.listeners.ViewClickHandler;

/**
 * Full-screen picker of a country or a US state, with a search field that narrows the list. The
 * choice goes to the parent fragment or the activity when it implements Listener.
 */
public class SelectCountryAndStateWithSearchDialogFragment extends DialogFragment {
    /**
     * These argument keys are shared by newInstance and onCreate.
     */
    public static final String ARG_CURRENT_CODE = "current_code";
    public static final String ARG_PICKER_TYPE = "picker_type";

    public enum PickerType {
        COUNTRY,
        STATE
    }

    /** Told of the picked row; for a country its slug is the country code. */
    public interface Listener {
        void onCountryOrStateSelected(PickerType type, ListItem item);
    }

    /** The views of the picker. */
    public static class Binding {
        public final LinearLayout root;
        public final ImageView close;
        public final TextView tvToolbarTitle;
        public final SearchView search;
        public final RecyclerView list;

        public Binding(LinearLayout root, ImageView close, TextView tvToolbarTitle, SearchView search, RecyclerView list) {
            this.root = root;
            this.close = close;
            this.tvToolbarTitle = tvToolbarTitle;
            this.search = search;
            this.list = list;
        }
    }

    /**
     * binding is set in onCreateView and stays null before then. visibleItems reads the search
     * text through it, so the adapter must not count rows before the view exists.
     */
    public Binding binding;
    public PickerType pickerType;
    public String currentCode;
    /**
     * items holds the full list, headers included. shownItems is the filtered subset, rebuilt in
     * place on every count.
     */
    public final ArrayList<ListItem> items = new ArrayList<>();
    public final ArrayList<ListItem> shownItems = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> countryOrStateAdapter;

    public static SelectCountryAndStateWithSearchDialogFragment newInstance(String currentCode, PickerType type) {
        SelectCountryAndStateWithSearchDialogFragment fragment = new SelectCountryAndStateWithSearchDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CURRENT_CODE, currentCode);
        // The enum is stored as a Serializable and cast back in onCreate.
        args.putSerializable(ARG_PICKER_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate rather
        // than in a later callback.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar);
        Bundle args = requireArguments();
        currentCode = args.getString(ARG_CURRENT_CODE);
        pickerType = (PickerType) args.getSerializable(ARG_PICKER_TYPE);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView close = new ImageView(inflater.getContext());
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        close.setOnClickListener(new ViewClickHandler(this, 0));
        TextView title = new TextView(inflater.getContext());
        SearchView search = new SearchView(inflater.getContext());
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        root.addView(close);
        root.addView(title);
        root.addView(search);
        // Zero height with weight 1 lets the list take whatever height the close icon, title and
        // search field leave.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        binding = new Binding(root, close, title, search, list);
        // The adapter must exist before the query listener or onViewCreated calls
        // notifyDataSetChanged on it.
        countryOrStateAdapter = new ItemAdapter();
        list.setAdapter(countryOrStateAdapter);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling. Filtering has
                // already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                // Nothing is filtered here. The refresh makes RecyclerView call getItemCount,
                // which rebuilds shownItems from the current query.
                countryOrStateAdapter.notifyDataSetChanged();
                return true;
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any pickerType other than STATE, including null from missing arguments, takes the
        // country branch.
        if (pickerType == PickerType.STATE) {
            // Observer case 19 fills the states and their titles.
            new CallbackObserver(this, 19).onChanged(Boolean.TRUE);
        } else {
            binding.tvToolbarTitle.setText(R.string.country);
            ArrayList<ListItem> countries = new ArrayList<>();
            // Each ISO code becomes a row titled with its display name in the device's default
            // locale and slugged with the lower-cased code, so "DE" gets the slug "de".
            for (String code : Locale.getISOCountries()) {
                ListItem item = new ListItem(false, new Locale("", code).getDisplayCountry());
                item.slug = code.toLowerCase(Locale.ROOT);
                countries.add(item);
            }
            // items is cleared before it is refilled, so running this again does not duplicate the
            // rows.
            items.clear();
            items.addAll(SelectCountryViewModel.prepareItems(countries));
            countryOrStateAdapter.notifyDataSetChanged();
        }
    }

    /** The rows that hold the search text (headers only while nothing is searched). */
    private ArrayList<ListItem> visibleItems() {
        // The same list object is cleared and refilled, so the adapter's rows field, which points
        // at it, sees the new contents.
        shownItems.clear();
        // The query and each title are lower-cased with Locale.ROOT, so matching ignores case
        // regardless of the device language. For example, "FRA" matches "France".
        String query = binding.search.getQuery().toString().toLowerCase(Locale.ROOT);
        for (ListItem item : items) {
            // An empty query keeps every row, headers included. A non-empty query drops headers
            // and rows with a null title.
            if (query.isEmpty() || (!item.isHeader && item.title != null && item.title.toLowerCase(Locale.ROOT).contains(query))) {
                shownItems.add(item);
            }
        }
        return shownItems;
    }

    private void select(ListItem item) {
        // The parent fragment is preferred when it implements Listener; otherwise the activity is
        // tried. If neither implements it, the pick is dropped but the picker still closes.
        Object host = getParentFragment() instanceof Listener ? getParentFragment() : getActivity();
        if (host instanceof Listener) {
            ((Listener) host).onCountryOrStateSelected(pickerType, item);
        }
        dismiss();
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<ListItem> rows = new ArrayList<>();

        @Override
        public int getItemCount() {
            // Rebuilding the rows on each count keeps the positions used in onBindViewHolder in
            // step with the latest query.
            rows = visibleItems();
            return rows.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // The padding is 16 dp converted to pixels. At density 2.0 this is 32 px.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ListItem item = rows.get(position);
            TextView row = (TextView) holder.itemView;
            row.setText(item.title);
            // Headers get a null listener, so a recycled view that was bound to a selectable row
            // loses its old click handler.
            row.setOnClickListener(item.isHeader ? null : v -> select(item));
        }
    }
}
