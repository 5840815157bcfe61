package app.soldalin;

import androidx.recyclerview.widget.RecyclerView;

import app.context.BandContext;

/**
 * A market band whose "Show me" button refreshes the market feed (see BandClickHandler, kind 1).
 */
public abstract class BoxBandBase extends BandAdapter<Object, RecyclerView.ViewHolder> {
    public BoxBandBase(BandContext host) {
        super(host);
    }
}
