/*
 * A predicate whose test depends on type. Type 0 matches options that have the same discount
 * percentage as the target options. Any other type treats the target as a list and matches a
 * merchant when any list element passes a MerchantPredicate built from that merchant with mode 1.
 */
package app.checkout;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.jsonModels.IxdaTixOptions;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import app.listeners2.MerchantPredicate;

public final class ClubOptionsPredicate implements Predicate {
    public final int type;
    public final Object target;
    
    public ClubOptionsPredicate(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final boolean test(final Object o) {
        switch (this.type) {
            default: {
                final List list = (List)target;
                final Merchant merchant = (Merchant)o;
                return list.stream().anyMatch(new MerchantPredicate(merchant, 1));
            }
            case 0: {
                // Objects.equals makes two null percentages match, while a null and a number never
                // match.
                return Objects.equals(((IxdaTixOptions)this.target).discountPercentage, ((IxdaTixOptions)o).discountPercentage);
            }
        }
    }
}
