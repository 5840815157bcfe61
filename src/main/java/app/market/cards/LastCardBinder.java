/*
 * Closing card of the market feed with a single "show me" button. handleError succeeds at once
 * with a placeholder object, so the band always has one item to bind. Binding only reports that
 * the band was shown, and the button listener is installed once, when the holder is created.
 */
package app.market.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.soldalin.BandAdapter;
import app.context.BandContext;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import com.soltator.marketsection.R;

import java.io.IOException;

public final class LastCardBinder extends BandAdapter {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public LastCardBinder(BandContext bandContext) {
        super(bandContext);
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.LAST_CARD;
    }

    @Override
    public final String getBandType() {
        return "WE search";
    }

    @Override
    public final synchronized void handleError(ResultCallback resultCallback) throws IOException {
        // The item carries no data, and bindViewHolder never reads it.
        Object obj = new Object();
        resultCallback.onSuccess(obj);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        LastCardHolder lastCardHolder = (LastCardHolder) viewHolder;
        trackBandShown(getBandPosition());
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        LastCardHolder lastCardHolder = new LastCardHolder(inflateBand(viewGroup, R.layout.market_last_card));
        // The listener is set at creation, so recycled holders keep it without rebinding.
        lastCardHolder.showMeButton.setOnClickListener(new do_.ExploreResultsClickListener(lastCardHolder, 28));
        return lastCardHolder;
    }

    public static final class LastCardHolder extends RecyclerView.ViewHolder {
        public View showMeButton;

        public LastCardHolder(View view) {
            super(view);
            this.showMeButton = view.findViewById(R.id.show_me);
        }
    }
}
