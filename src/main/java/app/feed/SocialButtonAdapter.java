/*
 * Shows a list of SocialButton entries, each drawn as a full-width Button with an icon at the
 * start, a label and its own click listener. Buttons are appended through addItem, which announces
 * one insert at a time, so rows only ever appear at the end.
 */
package app.feed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of social network buttons (icon and name), in the order added; each runs its own click.
 */
public final class SocialButtonAdapter extends RecyclerView.Adapter<SocialButtonAdapter.ButtonHolder> {

    /**
     * Holds the resource ids of the start icon and the label, plus the listener the button runs
     * when tapped.
     */
    public static final class SocialButton {
        public final int iconRes;
        public final int textRes;
        public final View.OnClickListener onClick;

        public SocialButton(int iconRes, int textRes, View.OnClickListener onClick) {
            this.iconRes = iconRes;
            this.textRes = textRes;
            this.onClick = onClick;
        }
    }

    public final FragmentActivity activity;
    public final List<SocialButton> items = new ArrayList<>();

    public SocialButtonAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void addItem(SocialButton button) {
        items.add(button);
        // The new button is the last row, so its position is size - 1; for example, the third add
        // inserts at position 2.
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ButtonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Button button = new Button(parent.getContext());
        button.setGravity(Gravity.CENTER_VERTICAL);
        // 8dp between the icon and the text, converted to pixels for the screen's density, e.g. 16
        // px at density 2.
        button.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics()));
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ButtonHolder(button);
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonHolder holder, int position) {
        SocialButton item = items.get(position);
        Button button = (Button) holder.itemView;
        button.setText(item.textRes);
        // A relative drawable puts the icon at the start side, which is the right side in
        // right-to-left layouts. Passing 0 for the other three sides clears any drawable a
        // recycled button still had there.
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        // The listener is replaced on each bind, so a recycled button runs the click of the entry
        // it now shows.
        button.setOnClickListener(item.onClick);
    }

    public static final class ButtonHolder extends RecyclerView.ViewHolder {
        public ButtonHolder(Button itemView) {
            super(itemView);
        }
    }
}
