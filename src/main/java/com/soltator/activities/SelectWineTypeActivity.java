package com.soltator.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

/**
 * Lets the user pick a wine type from the list; the pick is stored under "wine_type" in the
 * "wine_list" preferences (WineTypeItemClickListener) and shown with a check mark.
 */
public class SelectWineTypeActivity extends BaseActivity {
    public WineTypeListAdapter wineTypeAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        wineTypeAdapter = new WineTypeListAdapter();
        String stored = getSharedPreferences("wine_list", 0).getString("wine_type", null);
        if (stored != null) {
            try {
                wineTypeAdapter.selectedWineType = WineType.valueOf(stored);
            } catch (IllegalArgumentException ignored) {
                // An unknown stored name leaves nothing checked
            }
        }
        list.setAdapter(wineTypeAdapter);
        list.setOnItemClickListener(new WineTypeItemClickListener(this));
        setContentView(list);
    }

    public static final class WineTypeListAdapter extends BaseAdapter {
        public WineType selectedWineType;

        @Override
        public int getCount() {
            return WineType.values().length;
        }

        @Override
        public Object getItem(int position) {
            return WineType.values()[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            text.setId(R.id.txtWineType);
            WineType type = WineType.values()[position];
            text.setText(type.name());
            text.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    type == selectedWineType ? ContextCompat.getDrawable(parent.getContext(), R.drawable.icon_checkmark) : null, null);
            return text;
        }
    }
}
