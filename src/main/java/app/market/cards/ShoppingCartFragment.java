package app.market.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.io.IOException;

import app.adapters.CartFragment;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.checkout.TaggedClickListener;
import app.soldalin.BandAdapter;

/**
 * The "complete your cart from merchant" band: the open cart of a merchant, with a link to the
 * merchant's wines and one to the cart. HomeActivity fills cart and merchant (AddMoreLoader) and
 * is told through FinishedCallback when the band can be shown.
 */
public class ShoppingCartFragment extends BandAdapter {
    public static final int REQUEST_CODE = 4711;

    /** Told when the band's content is loaded and the band can be placed in the feed. */
    public interface FinishedCallback {
        void onFinished();
    }

    public final FragmentActivity activity;
    public CartBackend cart;
    public Merchant merchant;

    public ShoppingCartFragment(CartFragment feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
    }

    public int getPosition() {
        return getBandPosition();
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.ADD_MORE_FROM_MERCHANT;
    }

    @Override
    public final String getBandType() {
        return "Complete your cart from merchant";
    }

    @Override
    public final synchronized void fetchContent(ResultCallback callback) throws IOException {
        // Shown only while a cart and its merchant are known.
        if (cart != null && merchant != null) {
            callback.onResult(cart);
        } else {
            callback.onError();
        }
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView logo = new ImageView(parent.getContext());
        row.addView(logo, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button cartButton = new Button(parent.getContext());
        cartButton.setText(android.R.string.ok);
        row.addView(cartButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(row, logo, cartButton);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Holder holder = (Holder) viewHolder;
        // The logo opens the merchant's wines (ClickHandler 0), the button the cart (TaggedClickListener 25).
        holder.logo.setOnClickListener(new ClickHandler(0, this, holder.logo));
        holder.cartButton.setOnClickListener(new TaggedClickListener(this, 25));
        trackBandShown(getBandPosition());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final Button cartButton;

        public Holder(View itemView, ImageView logo, Button cartButton) {
            super(itemView);
            this.logo = logo;
            this.cartButton = cartButton;
        }
    }
}
