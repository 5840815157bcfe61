package cards;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

/**
 * The merchants that sell a wine: each row can buy the wine from its merchant or open the
 * merchant's store.
 */
public class MerchantListBinder {
    public final Context context;

    public MerchantListBinder(Context context) {
        this.context = context;
    }

    /** Opens the merchant's store: its wines in the explore results. */
    public void openMerchant(MerchantBackend merchant) {
        if (merchant == null || merchant.getId() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", merchant.getId().longValue());
        context.startActivity(intent);
    }

    /** Hears a row's buy and open actions. */
    public interface Listener {
        void onBuy(PriceAvailabilityResponse.Price price, MerchantBackend merchant);

        // The source is what the store is opened from (none from a merchant row)
        void onOpen(Object source, boolean fromList, MerchantBackend merchant, boolean track);
    }

    public static class MerchantViewHolder extends RecyclerView.ViewHolder {
        private final Listener listener;
        private PriceAvailabilityResponse.Price price;
        private MerchantBackend merchant;

        public MerchantViewHolder(View itemView, Listener listener) {
            super(itemView);
            this.listener = listener;
        }

        public void bind(MerchantBackend merchant, PriceAvailabilityResponse.Price price) {
            this.merchant = merchant;
            this.price = price;
        }

        public Listener getListener() {
            return listener;
        }

        public PriceAvailabilityResponse.Price getPrice() {
            return price;
        }

        public MerchantBackend getMerchant() {
            return merchant;
        }
    }
}
