// Stand-in for lapism SearchView (com.lapism:searchview), which no registry serves: the list of
// suggestions under the search bar. Each row is a text view with the id textView_item_text of the
// app's resources; a tap on a row is reported to the item click listeners.
package com.lapism.searchview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ResultViewHolder> {
    public interface OnSearchItemClickListener {
        void onSearchItemClick(View view);
    }

    private final Context context;
    private final List<String> items = new ArrayList<>();
    private final List<OnSearchItemClickListener> listeners = new ArrayList<>();

    public SearchAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void addOnItemClickListener(OnSearchItemClickListener listener) {
        listeners.add(listener);
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setId(context.getResources().getIdentifier("textView_item_text", "id", context.getPackageName()));
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        return new ResultViewHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position));
        holder.itemView.setOnClickListener(v -> {
            for (OnSearchItemClickListener listener : listeners) {
                listener.onSearchItemClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        ResultViewHolder(View view) {
            super(view);
        }
    }
}
