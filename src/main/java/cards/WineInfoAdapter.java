/*
 * Shows one offer banner for a wine: the campaign voucher when one is set, otherwise the mixed
 * case. cardHasContent reports a single row while either is present, so callers assign voucherCode
 * or mixedCase and then call notifyDataSetChanged, which only forwards to refresh.
 * onCreateViewHolder inflates the banner and keeps the button's layout text, and onBindViewHolder
 * restores it before every bind.
 */
package cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.models.VoucherCode;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.databinding.CouponBannerBinding;

import app.base.ActivityHost;
import app.cards.BaseItemAdapter;
import app.ui2.CouponManager;

/**
 * The wine page's offer card: the campaign coupon for the wine, or else the mixed case that holds
 * it. It has a row only while it has one of them.
 */
public class WineInfoAdapter extends BaseItemAdapter {
    public final CouponManager couponManager;
    public Vintage vintage;
    public VoucherCode voucherCode;
    public MixedCase mixedCase;
    /**
     * The button text from the layout, captured at inflation; it stays null until a holder has
     * been created.
     */
    private CharSequence defaultCtaText;

    public WineInfoAdapter(ActivityHost host, CouponManager couponManager) {
        super(host);
        this.couponManager = couponManager;
    }

    public void notifyDataSetChanged() {
        refresh();
    }

    @Override
    public int cardHasContent() {
        // The voucher takes precedence over the mixed case; with both null the card has no row at
        // all.
        return voucherCode != null || mixedCase != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CouponBannerBinding binding = CouponBannerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        defaultCtaText = binding.btnCta.getText();
        return new RecyclerView.ViewHolder(binding.getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponBannerBinding binding = CouponBannerBinding.bind(holder.itemView);
        // Reset first, or a previous voucher's ctaCopy would stay on the button when the next
        // voucher has none or the mixed case is shown.
        binding.btnCta.setText(defaultCtaText);
        if (voucherCode != null) {
            binding.headline.setText(voucherCode.title);
            binding.bodyAndTcs.setText(voucherCode.bodyApply);
            if (voucherCode.ctaCopy != null) {
                binding.btnCta.setText(voucherCode.ctaCopy);
            }
        } else if (mixedCase != null) {
            // The mixed case shows its total price as the headline and its number of contents as
            // the body, so a case of 6 wines shows "6"; null contents leave the body empty.
            binding.headline.setText(String.valueOf(mixedCase.totalPrice));
            binding.bodyAndTcs.setText(mixedCase.contents != null ? String.valueOf(mixedCase.contents.size()) : "");
        }
        binding.imageView.setVisibility(View.GONE);
    }
}
