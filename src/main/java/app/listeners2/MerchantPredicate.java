package app.listeners2;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.fragments.MerchantFilterHolder;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * With a merchant (kind 1): true for the merchant with the same id. With the merchant filter's
 * holder: true for a merchant id that the holder neither has nor has asked for.
 */
public final class MerchantPredicate implements Predicate<Object> {
    public final Merchant merchant;
    public final int kind;
    public final MerchantFilterHolder holder;

    public MerchantPredicate(Merchant merchant, int kind) {
        this.merchant = merchant;
        this.kind = kind;
        this.holder = null;
    }

    public MerchantPredicate(MerchantFilterHolder holder) {
        this.merchant = null;
        this.kind = 0;
        this.holder = holder;
    }

    @Override
    public boolean test(Object o) {
        if (holder != null) {
            return !holder.merchantIds.contains(o) && !holder.merchants.contains(o);
        }
        return o instanceof Merchant && Objects.equals(((Merchant) o).getId(), merchant.getId());
    }
}
