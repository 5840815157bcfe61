/*
 * Shows one row per currency with its display name and code. A row is checked when its code
 * matches selectedCode, ignoring case. Rows reuse the platform's checked list item layout.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.Currency;
import java.util.List;

/**
 * Currencies under one initial: a row per currency ("Euro (EUR)"), checked when its code is the
 * selected one.
 */
public class CurrencyGroup extends ArrayAdapter<Currency> {
    public String selectedCode;

    public CurrencyGroup(Context context, List<Currency> currencies) {
        super(context, android.R.layout.simple_list_item_checked, currencies);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
        Currency currency = getItem(position);
        row.setText(currency.getDisplayName() + " (" + currency.getCurrencyCode() + ")");
        // "eur" matches EUR. A null selectedCode checks no row, because equalsIgnoreCase returns
        // false for null.
        row.setChecked(currency.getCurrencyCode().equalsIgnoreCase(selectedCode));
        return row;
    }
}
