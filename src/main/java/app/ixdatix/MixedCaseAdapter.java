/*
 * Shows a mixed case's wines as one code-built text row each. Callers fill the public items list
 * and must notify the adapter themselves, since adding to it here triggers no refresh.
 */
package app.ixdatix;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * The contents of a mixed case, one row per wine: quantity, name and price.
 */
public final class MixedCaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<Item> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Quantity 2, name "Rioja" and a formatted price of "€12.50" give "2 × Rioja  €12.50",
        // with two spaces before the price.
        Item item = items.get(position);
        ((TextView) holder.itemView).setText(item.quantity + " × " + item.name + "  " + item.formatPrice());
    }

    /** One wine of the case. */
    public static final class Item {
        public final String name;
        public final int quantity;
        public final double amount;
        public final String currency;

        public Item(String name, int quantity, double amount, String currency) {
            this.name = name;
            this.quantity = quantity;
            this.amount = amount;
            this.currency = currency;
        }

        public String formatPrice() {
            // Uses the default locale's currency format; the locale fixes separators and symbol
            // placement, and the currency set below supplies the symbol.
            NumberFormat format = NumberFormat.getCurrencyInstance();
            // An unknown or null code makes getInstance throw a runtime exception. The price then
            // falls back to two decimals and the raw code, so 12.5 with "ABC" gives "12.50 ABC",
            // with the decimal separator of the default locale.
            try {
                format.setCurrency(Currency.getInstance(currency));
            } catch (RuntimeException unknownCurrency) {
                return String.format("%.2f %s", amount, currency);
            }
            return format.format(amount);
        }
    }
}
