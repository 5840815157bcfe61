/*
 * Fetches checkout prices and availability for the vintages of one wine, limited to the country
 * and state saved in preferences, and stores each vintage's availability locally. onRun runs as a
 * job and reports through WineIndexPricesEvent, with null data when the network call or the server
 * fails, and can leave one vintage unsaved. fetchWineIndexPrices makes the same request
 * synchronously and returns the parsed body, or null.
 */
package app.jobs;

import android.content.res.Resources;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.io.IOException;
import java.util.Collection;

import app.session.UserSession;
import app.ui2.PriceAvailabilityRepository;
import org.greenrobot.eventbus.EventBus;
import events.WineIndexPricesEvent;
import retrofit2.Response;

public final class WineIndexPricesJob extends ApiJob {

  public final long wineId;
  /**
   * Vintage whose availability onRun does not store; null stores every vintage.
   */
  public final Long excludedVintageId;

  // Not usable: always fails
  public WineIndexPricesJob() {
    super();
    throw null;
  }

  public WineIndexPricesJob(long wineId, Long excludedVintageId) {
    super(2, WineIndexPricesJob.class.getSimpleName());

    this.wineId = wineId;
    this.excludedVintageId = excludedVintageId;
  }

  @Override public void onRun() throws Throwable {
    Response<WineIndexCheckoutPricesAndAvailability> wineCheckoutAndAvailabilityResponse = null;

    try {
      // An IOException leaves the response null, which leads to the null-data event below instead
      // of failing the job.
      wineCheckoutAndAvailabilityResponse =
          UserSession.getRestInterface()
              .getWineIndexCheckoutPricesAndAvailability(wineId,
                  CoreApplication.instance.getWinePreferences().getString("pref_key_country", null),
                  Address.getStateCode(CoreApplication.instance.getWinePreferences().getString("pref_key_state", null), getApplicationContext().getResources()))
              .execute();
    } catch (IOException e) {
      // Nothing we can do here...
    }

    WineIndexPricesEvent wineIndexPricesEvent;

    if (wineCheckoutAndAvailabilityResponse != null && wineCheckoutAndAvailabilityResponse.isSuccessful()) {
      WineIndexCheckoutPricesAndAvailability wineIndexCheckoutPricesAndAvailability = wineCheckoutAndAvailabilityResponse.body();

      wineIndexPricesEvent = new WineIndexPricesEvent(getId(), wineIndexCheckoutPricesAndAvailability);
      // The loop walks the merchantPrices map that WineIndexPricesEvent builds from the body, not
      // the body's list directly.
      for (MerchantCheckoutPricesAndAvailability checkoutPrice
          : (Collection<MerchantCheckoutPricesAndAvailability>) wineIndexPricesEvent.merchantPrices.values()) {
        if (wineIndexCheckoutPricesAndAvailability != null) {
          // The market is copied onto each entry because savePriceAvailability takes it as its own
          // argument.
          checkoutPrice.market = wineIndexCheckoutPricesAndAvailability.market;
        }
        if (checkoutPrice.availability != null && checkoutPrice.availability.vintage != null) {
          // The Long is unboxed only after the null check; e.g. excludedVintageId 42 skips just
          // the entries whose vintage id is 42.
          if (excludedVintageId != null && checkoutPrice.availability.vintage.id == excludedVintageId) continue;
          PriceAvailabilityBackend availability = checkoutPrice.availability;
          PriceAvailabilityRepository.savePriceAvailability(availability.vintage.id, availability, checkoutPrice.market);
        }
      }
    } else {
      wineIndexPricesEvent = new WineIndexPricesEvent(getId(), null);
    }

    // Posted on both paths, so subscribers always get an answer carrying this job's id.
    EventBus.getDefault().post(wineIndexPricesEvent);
  }

  /**
   * Takes Resources from the caller for the state-code lookup, has no excluded vintage, and posts
   * no event.
   */
  public static WineIndexCheckoutPricesAndAvailability fetchWineIndexPrices(Resources resources, long wineId) {
    try {
      Response<WineIndexCheckoutPricesAndAvailability> response =
          UserSession.getRestInterface()
              .getWineIndexCheckoutPricesAndAvailability(wineId,
                  CoreApplication.instance.getWinePreferences().getString("pref_key_country", null),
                  Address.getStateCode(CoreApplication.instance.getWinePreferences().getString("pref_key_state", null), resources))
              .execute();
      if (response.isSuccessful()) {
        WineIndexCheckoutPricesAndAvailability wineIndexCheckoutPricesAndAvailability = response.body();

        // A null body, a failed response or an IOException all end in the null return below.
        if (wineIndexCheckoutPricesAndAvailability != null) {
          for (MerchantCheckoutPricesAndAvailability checkoutPricesAndAvailability : wineIndexCheckoutPricesAndAvailability.vintages) {
            if (checkoutPricesAndAvailability.availability != null && checkoutPricesAndAvailability.availability.vintage != null) {
              checkoutPricesAndAvailability.market = wineIndexCheckoutPricesAndAvailability.market;
              PriceAvailabilityRepository.savePriceAvailability(checkoutPricesAndAvailability.availability.vintage.id, checkoutPricesAndAvailability.availability,
                  checkoutPricesAndAvailability.market);
            }
          }
          return wineIndexCheckoutPricesAndAvailability;
        }
      }
    } catch (IOException e) {
    }
    return null;
  }
}
