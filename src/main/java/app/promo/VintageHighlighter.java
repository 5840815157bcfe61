/*
 * Finds the first vintage list band in the adapter whose vintages include the vintage named by a
 * cart-change event, and if found posts a DispatchRunnable for it on the RecyclerView after the
 * platform's long animation time. Errors while scanning adapter items are swallowed, so a
 * malformed list just means nothing is posted.
 */
package app.promo;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.internal.DispatchRunnable;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.Iterator;

import app.adapters.StableIdAdapter;
import app.base.BaseBandAdapter;
import app.events.CartChangedEvent;
import vintages.VintageListItem;

public final class VintageHighlighter {

  public static void highlightVintage(CartChangedEvent event, StableIdAdapter stableIdAdapter,
      final RecyclerView mRecyclerView) {
    // The vintage id follows the "vintageId" key in the event url
    long vintageId = Long.parseLong(event.itemId.substring(event.itemId.indexOf("vintageId") + 9));
    VintageListItem vintageListItem = null;
    try {
      for (BaseBandAdapter baseBandAdapter : (ArrayList<BaseBandAdapter>) stableIdAdapter.items) {
        if (baseBandAdapter instanceof VintageListItem) {
          VintageListItem potentialItem = ((VintageListItem) baseBandAdapter);
          boolean containsVintage = false;
          // A band whose vintage list cannot be read counts as not containing the vintage, and the
          // scan moves on.
          try {
            ArrayList vintages = potentialItem.vintageBand.vintages;
            if (vintages != null) {
              Iterator iterator = vintages.iterator();
              while (iterator.hasNext()) {
                if (((Vintage) iterator.next()).getId() == vintageId) {
                  containsVintage = true;
                  break;
                }
              }
            }
          } catch (Exception ignored) {
          }
          if (containsVintage) {
            vintageListItem = ((VintageListItem) baseBandAdapter);
            break;
          }
        }
      }
    } catch (Exception ignored) {
    }
    final VintageListItem vi = vintageListItem;
    if (vi != null) {
      // The delay is config_longAnimTime milliseconds, read from platform resources.
      mRecyclerView.postDelayed(new DispatchRunnable(event, vi, vintageId),
          mRecyclerView.getContext().getResources().getInteger(android.R.integer.config_longAnimTime));
    }
  }
}
