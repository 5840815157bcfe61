/*
 * Reads the intent and preferences through ShippingStateActivity. It then fetches the country's
 * address format and turns the list entries of its "state" field into one-entry maps, each shown
 * as a text row. A tap on a row goes to ActionClickListener3 kind 1. The progress bar shows while
 * the request runs and hides on a response or a failure.
 */
package app.listeners2;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.session.UserSession;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * Lists the states of a country ("countryCode", else the user's country) from its address format;
 * a tap stores the state for the user or the carts (see ActionClickListener3, kind 1), and the
 * save's outcome closes the screen or shows why not (ShippingStateActivity, LoginCallback).
 */
public class SelectStateActivity extends ShippingStateActivity {

    public String countryCode;
    public RecyclerView stateList;
    public StateAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);
        countryCode = getIntent().getStringExtra("countryCode");
        // The stored "pref_key_country" value is the fallback. It may be null too, and the request
        // is then made with null.
        if (countryCode == null) {
            countryCode = preferences.getString("pref_key_country", null);
        }
        // progress and adapter must be set before loadStates, because showProgress uses the one
        // and the response writes into the other.
        progress = findViewById(R.id.state_progress);
        stateList = findViewById(R.id.state_list);
        stateList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StateAdapter(this);
        stateList.setAdapter(adapter);
        loadStates();
    }

    // The states are the list entries ("key" -> "title") of the address format's "state" field (inferred)
    private void loadStates() {
        showProgress();
        UserSession.getRestInterface().getAddressFormat(countryCode).enqueue(new Callback<AddressFormat>() {
            @Override
            public void onResponse(Call<AddressFormat> call, Response<AddressFormat> response) {
                // Hiding comes first so that every response hides the bar, including the early
                // returns on missing data.
                hideProgress();
                AddressFormat format = response.body();
                Field state = format != null && format.fields != null ? format.fields.get("state") : null;
                // Any missing level leaves the list empty and shows nothing to the user.
                if (state == null || state.list == null || state.list.entries == null) {
                    return;
                }
                List<Map<String, String>> items = new ArrayList<>();
                for (HashMap<String, String> entry : state.list.entries) {
                    // Each entry becomes a map of its code to its name, so {key "CA", title
                    // "California"} becomes {"CA" to "California"}. Duplicate entries give
                    // duplicate rows.
                    items.add(Collections.singletonMap(entry.get("key"), entry.get("title")));
                }
                // The list is replaced, not appended to, so a second load cannot double the rows.
                adapter.items = items;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<AddressFormat> call, Throwable t) {
                hideProgress();
            }
        });
    }

    /** One row per state; each item maps the state's code to its name. */
    public static class StateAdapter extends RecyclerView.Adapter<StateAdapter.StateViewHolder> {
        public final SelectStateActivity outer;
        public List<Map<String, String>> items = new ArrayList<>();

        public StateAdapter(SelectStateActivity outer) {
            this.outer = outer;
        }

        @NonNull
        @Override
        public StateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // 16 dp converted to pixels: a density of 1.5 gives 24 and 2.0 gives 32; the cast
            // drops any fraction.
            int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new StateViewHolder(row);
        }

        @Override
        public void onBindViewHolder(@NonNull StateViewHolder holder, int position) {
            Map<String, String> item = items.get(position);
            // The row shows the map's only value, the state's name; an empty map shows a blank
            // row.
            holder.name.setText(item.isEmpty() ? "" : item.values().iterator().next());
            // Each bind makes a fresh listener from this adapter and the holder, not from a fixed
            // position.
            holder.itemView.setOnClickListener(new ActionClickListener3(1, this, holder));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The row is the TextView itself, so name and itemView are the same view.
         */
        public static class StateViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public StateViewHolder(TextView itemView) {
                super(itemView);
                this.name = itemView;
            }
        }
    }
}
