/*
 * Binds cellar history entries into list rows and reuses each row's child views through a
 * ViewHolder kept as the view's tag. getView lets ArrayAdapter inflate or recycle the row. It then
 * shows the heading only on the first row, builds a sentence from the entry's type, count and
 * formatted creation time, and shows the note only when there is one.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.format.DateFormatStyle;
import app.settings.AppSettings;

import com.soltator.activities.MyCellarActivity;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.views.SpannableTextView;
import com.soltator.views.TextUtils;

import java.util.ArrayList;

import soltator.web.app.R;

public final class CellarHistoryAdapter extends ArrayAdapter<UserCellar> {

    public static final class ViewHolder {
        public SpannableTextView bottleTextView;
        public TextView historyTextView;
        public TextView noteTextView;
    }

    public CellarHistoryAdapter(MyCellarActivity context, ArrayList<UserCellar> txs) {
        // ArrayAdapter inflates my_collection_history_item and writes the item's toString into
        // added_bottle_textview; getView overwrites that text only for add and consume entries, so
        // any other type keeps it.
        super(context, R.layout.my_collection_history_item, R.id.added_bottle_textview, txs);
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String bts;
        View view = super.getView(position, convertView, parent);
        // The tag is null only on a freshly inflated row; a recycled row already carries the
        // holder set below, so each row view runs the findViewById lookups once.
        if (view.getTag() == null) {
            holder = new ViewHolder();
            holder.historyTextView = (TextView) view.findViewById(R.id.history_textview);
            holder.bottleTextView = (SpannableTextView) view.findViewById(R.id.added_bottle_textview);
            holder.noteTextView = (TextView) view.findViewById(R.id.note_textview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Only the first row shows the history heading.
        if (position == 0) {
            holder.historyTextView.setVisibility(View.VISIBLE);
        } else {
            // This must be set explicitly because a row recycled from position 0 would still have
            // its heading visible.
            holder.historyTextView.setVisibility(View.GONE);
        }
        UserCellar t = getItem(position);
        if (t != null) {
            String ts = TextUtils.getTime(t.getCreated_at(), AppSettings.getInstance().getLocale(), holder.bottleTextView.getContext(), DateFormatStyle.FULL);
            int sum = t.getCount();
            // A count above 1 picks the plural string with both the count and the time; otherwise
            // the singular string gets only the time. For example, count 3 gives placeholder2
            // filled with 3 and ts, and count 1 gives placeholder1 with ts.
            if (CellarHistoryType.add.equals(t.getType())) {
                if (sum > 1) {
                    bts = getContext().getString(R.string.cellar_history_item_placeholder2, Integer.valueOf(sum), ts);
                } else {
                    bts = getContext().getString(R.string.cellar_history_item_placeholder1, ts);
                }
                holder.bottleTextView.setText(bts);
            } else if (CellarHistoryType.consume.equals(t.getType())) {
                if (sum > 1) {
                    bts = getContext().getString(R.string.cellar_history_item_placeholder4, Integer.valueOf(sum), ts);
                } else {
                    bts = getContext().getString(R.string.cellar_history_item_placeholder3, ts);
                }
                holder.bottleTextView.setText(bts);
            }
            String notes = t.getComment();
            if (!android.text.TextUtils.isEmpty(notes)) {
                holder.noteTextView.setVisibility(View.VISIBLE);
                holder.noteTextView.setText(notes);
            } else {
                // Clearing the text as well as hiding the view stops a recycled row from keeping
                // the previous entry's note.
                holder.noteTextView.setVisibility(View.GONE);
                holder.noteTextView.setText("");
            }
        }
        return view;
    }
}
