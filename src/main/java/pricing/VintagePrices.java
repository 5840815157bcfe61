package pricing;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;

import java.util.ArrayList;

/** The merchant prices found for one vintage. */
public class VintagePrices extends ArrayList<MerchantCheckoutPricesAndAvailability> {
}
