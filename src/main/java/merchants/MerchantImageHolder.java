package merchants;

import android.widget.ImageView;

/** Holds a merchant row's image, the shared element of the merchant transition. */
public class MerchantImageHolder {
    public final ImageView imageView;

    public MerchantImageHolder(ImageView imageView) {
        this.imageView = imageView;
    }
}
