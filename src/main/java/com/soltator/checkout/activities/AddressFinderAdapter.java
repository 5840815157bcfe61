package com.soltator.checkout.activities;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * The address finder's suggestions, one row each (the suggestion and, below, its description);
 * tapping a row hands the suggestion to the listener.
 */
public class AddressFinderAdapter extends RecyclerView.Adapter<AddressFinderAdapter.SuggestionHolder> {

    public interface Listener {
        void onAddressClick(AddressWSPayload suggestion);
    }

    public final Listener listener;
    public final List<AddressWSPayload> items = new ArrayList<>();

    public AddressFinderAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<AddressWSPayload> suggestions) {
        items.clear();
        items.addAll(suggestions);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setPadding(48, 32, 48, 32);
        return new SuggestionHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder holder, int position) {
        AddressWSPayload suggestion = items.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(suggestion.description != null ? suggestion.text + "\n" + suggestion.description : suggestion.text);
        row.setOnClickListener(v -> listener.onAddressClick(suggestion));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class SuggestionHolder extends RecyclerView.ViewHolder {
        public SuggestionHolder(TextView row) {
            super(row);
        }
    }
}
