/*
 * Supplies a static shop title band. fetchContent always succeeds with a placeholder object, so
 * the band never depends on loaded data. bindViewHolder only adjusts the top padding of the
 * inflated shop_title layout according to adapter position and country.
 */
package app.market.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.soldalin.BandAdapter;
import app.session.UserSession;

import com.soltator.marketsection.R;
import com.soltator.views.Util;

import app.context.BandContext;
import app.bands.BandType;
import app.callbacks.ResultCallback;

import java.io.IOException;

public final class ShopTitleBinder extends BandAdapter {

	public ShopTitleBinder(BandContext context) {
		super(context);
	}

	@Override public final synchronized void fetchContent(ResultCallback callback) throws IOException {
		callback.onResult(new Object());
	}

	@Override public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return new ShopTitleViewHolder(inflateBand(parent, R.layout.shop_title));
    }

    @Override public final void bindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final RecyclerView.ViewHolder h = (ShopTitleViewHolder)viewHolder;
	
		// only the first title gets top padding, larger in the US
	    int verticalPadding = "us".equalsIgnoreCase(UserSession.getCountry3()) ? 48 : 24;
	    // Other positions are explicitly reset to 0 because holders are recycled, and a holder
	    // last bound at position 0 would otherwise keep its padding. dpToPx converts the 48 or 24
	    // dp into pixels for this screen.
	    h.itemView.setPadding(0, (h.getAdapterPosition() == 0)
			    ? Util.dpToPx(h.itemView.getContext(), verticalPadding) : 0, 0, 0);

    }

	@Override public final BandType getBandCategory() {
		return BandType.SHOP_TITLE;
	}

	@Override public final String getBandName() {
		return null;
	}

	public final class ShopTitleViewHolder extends RecyclerView.ViewHolder {

		public ShopTitleViewHolder(View itemView) {
			super(itemView);
		}
	}
}
