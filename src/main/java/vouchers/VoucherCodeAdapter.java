/*
 * Shows a campaign's voucher codes as one vertical card each, built in code with a title, a body
 * and a button. On each bind the button gets a DispatchingClickListener that carries this adapter,
 * the voucher and its holder. bindVoucher then fills the texts according to whether the tracker's
 * coupon manager reports that code as active.
 */
package vouchers;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.VoucherCode;

import java.util.List;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.listeners2.DispatchingClickListener;
import common.VoucherTracker;

/** Voucher codes of a campaign, one card each; the card's button applies that code. */
public class VoucherCodeAdapter extends BaseBandAdapter {
    // DispatchingClickListener's voucher branch (its default case)
    private static final int CLICK_VOUCHER_CTA = 7;

    public final List<VoucherCode> vouchers;
    public final VoucherTracker voucherTracker;

    public VoucherCodeAdapter(ActivityHost host, List<VoucherCode> vouchers, VoucherTracker voucherTracker) {
        super(host);
        this.vouchers = vouchers;
        this.voucherTracker = voucherTracker;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cards.
        return vouchers == null ? 0 : vouchers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoucherCode voucher = vouchers.get(position);
        ViewHolder h = (ViewHolder) holder;
        // A new listener is made on every bind, so a recycled holder's button always carries the
        // voucher at its current position, not the one the holder first showed.
        h.cta.setOnClickListener(new DispatchingClickListener(CLICK_VOUCHER_CTA, this, voucher, h));
        bindVoucher(h, voucher);
    }

    /** Shows the voucher; once it is the active code the card tells so and its button goes. */
    public void bindVoucher(ViewHolder holder, VoucherCode voucher) {
        // The active state is looked up on each bind and not stored. A card bound after its code
        // is applied shows bodySuccess with a disabled button, and any other card shows bodyApply
        // with the button enabled.
        boolean active = voucherTracker.couponManager.isActiveVoucherCode(voucher.voucherCode);
        holder.title.setText(voucher.title);
        holder.body.setText(active ? voucher.bodySuccess : voucher.bodyApply);
        holder.cta.setText(voucher.ctaCopy);
        holder.cta.setEnabled(!active);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView body;
        public final Button cta;

        public ViewHolder(LinearLayout card) {
            super(card);
            title = new TextView(card.getContext());
            body = new TextView(card.getContext());
            cta = new Button(card.getContext());
            // The order of addView calls sets the card's top-to-bottom order: title, then body,
            // then button.
            card.addView(title);
            card.addView(body);
            card.addView(cta);
        }
    }
}
