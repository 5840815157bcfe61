/*
 * A band that shows a fixed thank-you layout with no data. Its handleError loads nothing and
 * always reports failure through callback.onError(). onCreateViewHolder inflates the layout, and
 * onBindViewHolder only casts the holder, because nothing in the view changes per position.
 */
package app.market.cards;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import java.io.IOException;

import app.soldalin.BandAdapter;
import app.callbacks.ResultCallback;
import app.bands.BandType;
import app.context.BandContext;

public final class ThanksForFeedbackAdapter extends BandAdapter {
    public ThanksForFeedbackAdapter(BandContext config) {
        super(config);
    }

    @Override
    public String getBandType() {
        return "Thanks for your feedback";
    }

    @Override
    public BandType getBandCategory() {
        return BandType.THANKS_FOR_YOUR_FEEDBACK;
    }

    @Override
    public synchronized void handleError(ResultCallback callback) throws IOException {
        // No request is made here; every call ends in onError, and the synchronized modifier lets
        // only one thread run it at a time.
        callback.onError();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only for layout parameters.
        return new ThanksViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.thanks_for_your_feedback, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast is the only step, since the layout is static and needs no binding.
        ThanksViewHolder viewHolder = (ThanksViewHolder) holder;
    }

    /**
     * Holds no view references because the layout has nothing to update.
     */
    public static final class ThanksViewHolder extends RecyclerView.ViewHolder {

        public ThanksViewHolder(View itemView) {
            super(itemView);
        }
    }
}
