package app.promo;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.CountryManager;

/**
 * The promo offers card: the offers' curator (with the text behind "Read more") for a country.
 */
public final class PromoOffersBinder {
    public final FragmentActivity activity;
    public CountryManager countryManager;
    public String country;

    public PromoOffersBinder(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The card's row; its "Read more" opens the curator's text. */
    public static final class PromoOffersHolder extends RecyclerView.ViewHolder {
        public PromoOffersHolder(View itemView) {
            super(itemView);
        }
    }
}
