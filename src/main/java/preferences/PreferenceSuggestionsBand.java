package preferences;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import app.bands.BandType;
import app.context.BandContext;
import market.MarketBand;

/**
 * The market's preference suggestions band: a suggested preference per row, which the user
 * answers; an answered row flips to its second child (state 1). The negative answer sends the
 * suggestion's signal (DispatchingClickListener 6).
 */
public abstract class PreferenceSuggestionsBand extends MarketBand {

    public PreferenceSuggestionsBand(BandContext host) {
        super(host);
    }

    @Override
    public BandType getBandCategory() {
        return BandType.PREFERENCE_SUGGESTIONS;
    }

    /** A suggested preference and the signal its answer sends. */
    public static class Suggestion {
        public final UserWinePreferenceBackend entity;
        public final SignalType.Name signalType;
        // 0 asks, 1 is answered
        public int state;

        public Suggestion(UserWinePreferenceBackend entity, SignalType.Name signalType) {
            this.entity = entity;
            this.signalType = signalType;
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ViewFlipper flipper;

        public ViewHolder(View itemView, ViewFlipper flipper) {
            super(itemView);
            this.flipper = flipper;
        }
    }
}
