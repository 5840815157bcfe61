/*
 * Binds each WineTypeRatioModel into the platform's one-line list item. When declared is true only
 * the type is written; otherwise the ratio, a fraction, follows the type as a rounded percentage.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.WineTypeRatioModel;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The legend of the taste profile's bottle: one row per wine type with its share, e.g. "Red 60%".
 * Declared preferences have no shares, so then only the types show.
 */
public final class WineTypeRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<WineTypeRatioModel> ratios;
    public final boolean declared;

    public WineTypeRatioAdapter(ArrayList ratios, boolean declared) {
        this.ratios = ratios;
        this.declared = declared;
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WineTypeRatioModel ratio = ratios.get(position);
        // With a ratio of 0.605, Math.round(60.5) gives 61, shown as "Red 61%" for the type Red;
        // %% prints a literal percent sign.
        String text = declared ? ratio.getType()
                : String.format(Locale.getDefault(), "%s %d%%", ratio.getType(), Math.round(ratio.getRatio() * 100));
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(text);
    }
}
