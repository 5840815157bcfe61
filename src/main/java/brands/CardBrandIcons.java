package brands;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.soltator.CoreApplication;
import com.stripe.android.model.CardBrand;

/** The icon that a card number field shows for a card brand (the brand's own Stripe icon). */
public final class CardBrandIcons {

    private CardBrandIcons() {
    }

    public static Drawable iconFor(CardBrand cardBrand) {
        return ContextCompat.getDrawable(CoreApplication.instance, cardBrand.getIcon());
    }
}
