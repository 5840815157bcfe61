package events;

import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The checkout prices of a wine's vintages, for the job that asked (data is null when loading
 * failed). merchantPrices holds the entries of data.vintages by their position.
 */
public class WineIndexPricesEvent {
    public final String jobId;
    public final WineIndexCheckoutPricesAndAvailability data;
    public final Map<Integer, MerchantCheckoutPricesAndAvailability> merchantPrices = new LinkedHashMap<>();

    public WineIndexPricesEvent(String jobId, WineIndexCheckoutPricesAndAvailability data) {
        this.jobId = jobId;
        this.data = data;
        if (data != null && data.vintages != null) {
            List<MerchantCheckoutPricesAndAvailability> vintages = data.vintages;
            for (int i = 0; i < vintages.size(); i++) {
                merchantPrices.put(i, vintages.get(i));
            }
        }
    }
}
