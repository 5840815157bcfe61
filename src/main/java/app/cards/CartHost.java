package app.cards;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

/**
 * The buy and wishlist part of a wine page, as its click listeners see it: the page it sits on,
 * the vintage it sells and the user's own vintage. The page decides what a price row opens.
 */
public abstract class CartHost {

    /** The page the section sits on. */
    public interface Page {
        // The analytics source of a purchase started here, or null for the default
        String getSource();

        AppCompatActivity getHostActivity();

        String getScreenName();
    }

    public final Fragment owner;
    public final Page page;
    public final long vintageId;
    public UserVintage userVintage;
    public Object priceContext;
    // Where a wishlist add is reported as coming from
    public Object wishlistOrigin;

    public CartHost(Fragment owner, Page page, long vintageId) {
        this.owner = owner;
        this.page = page;
        this.vintageId = vintageId;
    }

    /** A price row was tapped. */
    public abstract void onPriceAvailabilityClick(Vintage vintage, PriceAvailabilityBackend priceAvailability);

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CompoundButton wishlistButton;

        public ViewHolder(View itemView, CompoundButton wishlistButton) {
            super(itemView);
            this.wishlistButton = wishlistButton;
        }
    }
}
