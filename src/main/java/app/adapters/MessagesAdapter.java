/*
 * Backs a RecyclerView with an array of strings, one plain TextView row per entry, built in code
 * rather than inflated from a layout. Binding parses the message at that position as HTML in
 * legacy mode, so its markup is rendered rather than shown as raw tags.
 */
package app.adapters;

import android.text.Html;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.activities.ReferralCodeActivity;

/**
 * The referral screen's messages, one text row each, in the array's order (markup in a message
 * is shown).
 */
public final class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageHolder> {
    public final ReferralCodeActivity activity;
    public final String[] messages;

    public MessagesAdapter(ReferralCodeActivity activity, String[] messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the list shows empty instead of failing on length.
        return messages != null ? messages.length : 0;
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Converts 8 density-independent pixels to pixels for this screen; at density 2.0 that is
        // 16 px, and the cast truncates any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, parent.getResources().getDisplayMetrics());
        text.setPadding(padding, padding, padding, padding);
        // RecyclerView expects its own LayoutParams type on row views; rows fill the width and are
        // as tall as their text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MessageHolder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        ((TextView) holder.itemView).setText(Html.fromHtml(messages[position], Html.FROM_HTML_MODE_LEGACY));
    }

    public static final class MessageHolder extends RecyclerView.ViewHolder {
        public MessageHolder(TextView itemView) {
            super(itemView);
        }
    }
}
