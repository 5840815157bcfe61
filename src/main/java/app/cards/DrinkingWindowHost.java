package app.cards;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.feed.AdapterManager;

/**
 * The rows of a vintage's log (drinking window, cellar, wishlist, notes, places, prices): one row
 * per ListItemModel, in the list's order. Changes show after notifyChanged.
 */
public final class DrinkingWindowHost extends app.base.BaseBandAdapter {

    // The cellar screen opened from a log row answers with this code
    public static final int REQUEST_CODE = 2010;

    public final AppCompatActivity activity;
    // The screen that starts the log's screens for a result (the activity itself)
    public final AppCompatActivity fragment;
    public final Context context;
    public final List<ListItemModel> items = new ArrayList<>();
    // Set by the log card (2 for the presenter); kept for the rows' callers
    public int mode;

    public DrinkingWindowHost(AdapterManager manager, AppCompatActivity activity) {
        super(manager);
        this.activity = activity;
        this.fragment = activity;
        this.context = activity;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void notifyChanged() {
        refresh();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RowHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RowHolder row = (RowHolder) holder;
        ListItemModel item = items.get(position);
        row.icon.setImageResource(item.iconRes);
        CharSequence text = item.text;
        // Some rows carry html (a greyed hint after the text)
        row.text.setText(text instanceof String && ((String) text).contains("<") ? Html.fromHtml((String) text) : text);
        row.itemView.setOnClickListener(item.onClick);
        row.itemView.setClickable(item.onClick != null);
        if (item.buttonClick != null || item.buttonTextRes != null) {
            row.button.setVisibility(android.view.View.VISIBLE);
            if (item.buttonTextRes != null) {
                row.button.setText(item.buttonTextRes);
            }
            if (item.buttonIconRes != null) {
                row.button.setCompoundDrawablesWithIntrinsicBounds(item.buttonIconRes, 0, 0, 0);
            } else {
                row.button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            row.button.setOnClickListener(item.buttonClick);
        } else {
            row.button.setVisibility(android.view.View.GONE);
            row.button.setOnClickListener(null);
        }
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;
        final Button button;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            icon = new ImageView(context);
            text = new TextView(context);
            button = new Button(context);
            layout.addView(icon);
            layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            layout.addView(button);
        }
    }
}
