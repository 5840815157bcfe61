/*
 * Shows the checkout's payment methods as radio rows and keeps at most one selected through taps.
 * A tap clears every method's flag, sets the tapped one, redraws all rows and tells the listener.
 * Each row reads its name and checked state from its method when bound.
 */
package app.payment;

import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout's payment methods, one radio row each; tapping a row selects it and tells the
 * listener.
 */
public final class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<PaymentMethod2> methods = new ArrayList<>();
    public PaymentMethod2.PaymentMethodSelectionListener listener;
    public Long cartId;

    /** The selected method, or null when none is. */
    public PaymentMethod2 getSelectedMethod() {
        for (PaymentMethod2 method : methods) {
            if (method.selected) {
                return method;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return methods.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RadioButton row = new RadioButton(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(row) {
        };
        row.setOnClickListener(v -> {
            // NO_POSITION (-1) comes back while the holder is unbound or its position is pending,
            // and the list may have shrunk since binding, hence the range check.
            int position = holder.getBindingAdapterPosition();
            if (position < 0 || position >= methods.size()) {
                return;
            }
            for (PaymentMethod2 method : methods) {
                method.selected = false;
            }
            PaymentMethod2 chosen = methods.get(position);
            chosen.selected = true;
            // Redrawing every row unchecks the previously selected radio, which only its own
            // rebind would clear.
            notifyDataSetChanged();
            if (listener != null) {
                // A tap always reports false for isNewCard.
                listener.onPaymentMethodSelected(chosen, false);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PaymentMethod2 method = methods.get(position);
        RadioButton row = (RadioButton) holder.itemView;
        row.setText(method.getName());
        row.setChecked(method.selected);
    }
}
