/*
 * Shows each user adventure as a one-line TextView holding its completed progress percentage, and
 * hands row taps to ClickDispatcher.
 */
package app.adventurelist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.List;

import app.adapters.ClickDispatcher;

/**
 * The user's wine adventures, one row each with its progress; a tap opens the adventure.
 */
public class UserAdventureAdapter extends RecyclerView.Adapter<UserAdventureAdapter.AdventureViewHolder> {
    public final Context context;
    /**
     * The caller's list is used directly, not copied, and read on every count and bind.
     */
    public final List<UserAdventure> adventures;

    public UserAdventureAdapter(Context context, List<UserAdventure> adventures) {
        this.context = context;
        this.adventures = adventures;
    }

    public static final class AdventureViewHolder extends RecyclerView.ViewHolder {
        public final TextView progress;

        public AdventureViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateViewHolder making every row a TextView.
            progress = (TextView) itemView;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return adventures == null ? 0 : adventures.size();
    }

    @NonNull
    @Override
    public AdventureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Full width, with a height that wraps its text.
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AdventureViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull AdventureViewHolder holder, int position) {
        UserAdventure userAdventure = adventures.get(position);
        // No adventure or no completed value leaves the row blank; a value of 40 shows as "40%".
        Integer completed = userAdventure.adventure != null ? userAdventure.adventure.completedProgress : null;
        holder.progress.setText(completed != null ? completed + "%" : "");
        // setOnClickListener replaces the listener from the row's previous bind, so a recycled row
        // never keeps an earlier item's listener.
        holder.itemView.setOnClickListener(new ClickDispatcher(5, this, holder));
    }
}
