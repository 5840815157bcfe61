/*
 * Keeps a list of suggestions and offers the first unanswered one, with state still DEFAULT_STATE,
 * as the band's content; it reports an error once every suggestion is answered. Each row is a
 * ViewFlipper with two children: a question child holding the name and the + and ? buttons, and a
 * second child holding a single button. bindViewHolder shows the child given by the suggestion's
 * state and wires the buttons to listeners that receive this band, the suggestion and the holder.
 * Whatever fills suggestions and changes their state decides what fetchContent returns next.
 */
package app.market.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.adapters.CartFragment;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.checkout.TaggedClickListener;
import app.listeners2.MultiActionClickListener;
import app.listeners2.ViewClickListener;
import app.soldalin.BandAdapter;
import app.ui2.AnalysisContext;

/**
 * The "preference suggestions" band: wines or styles the user may like, each answered with a
 * positive or an unsure preference, after which its row flips to the answered state.
 */
public class UserPreferenceFragment extends BandAdapter {
    public static final int REQUEST_CODE = 4712;
    /**
     * Zero is both the unanswered state and the index of the question child in the flipper.
     */
    public static final int DEFAULT_STATE = 0;

    /** The state of a suggestion row: which child of its flipper shows (0 question, 1 answered). */
    public static class PreferenceItem {
        public int selectedChild = DEFAULT_STATE;
    }

    /** A suggested preference and the signal its positive answer sends. */
    public static class Suggestion extends PreferenceItem {
        public final UserWinePreferenceBackend item;
        public final SignalType.Name signal;
        /**
         * fetchContent and bindViewHolder read this field, not the inherited selectedChild; its
         * value is used as the flipper child index, where 0 is the question and 1 the second
         * child.
         */
        public int state = DEFAULT_STATE;

        public Suggestion(UserWinePreferenceBackend item, SignalType.Name signal) {
            this.item = item;
            this.signal = signal;
        }
    }

    public static class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public final ViewFlipper viewFlipper;

        public PreferenceViewHolder(View itemView, ViewFlipper viewFlipper) {
            super(itemView);
            this.viewFlipper = viewFlipper;
        }
    }

    public static class SuggestionViewHolder extends PreferenceViewHolder {
        /**
         * Refers to the same ViewFlipper as the inherited viewFlipper, since createViewHolder
         * passes the flipper for both.
         */
        public final ViewFlipper flipper;
        public final TextView name;
        public final Button positive;
        public final Button unsure;
        public final Button tasteProfile;

        public SuggestionViewHolder(View itemView, ViewFlipper flipper, TextView name, Button positive, Button unsure, Button tasteProfile) {
            super(itemView, flipper);
            this.flipper = flipper;
            this.name = name;
            this.positive = positive;
            this.unsure = unsure;
            this.tasteProfile = tasteProfile;
        }
    }

    public final FragmentActivity activity;
    // The band's tracking context, as the preference tracking events take it.
    public final AnalysisContext trackingInfo;
    // The suggestions to ask about; the band shows the first one not yet answered.
    public final List<Suggestion> suggestions = new ArrayList<>();

    public UserPreferenceFragment(CartFragment feed, FragmentActivity activity) {
        super(feed);
        this.activity = activity;
        // Keeps the inherited marketService as the tracking context for this band.
        this.trackingInfo = marketService;
    }

    @Override
    public final BandType getBandCategory() {
        return BandType.PREFERENCE_SUGGESTIONS;
    }

    @Override
    public final String getBandType() {
        return "Preference suggestions";
    }

    @Override
    public final synchronized void fetchContent(ResultCallback callback) throws IOException {
        // Scans in list order and delivers one suggestion per fetch; for example, with states [1,
        // 0, 0] the second suggestion is returned.
        for (Suggestion suggestion : suggestions) {
            if (suggestion.state == DEFAULT_STATE) {
                callback.onResult(suggestion);
                return;
            }
        }
        // Also reached when the list is empty, so a band with no suggestions is hidden.
        callback.onError();
    }

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // The flipper is the row's root view, so it is the view that gets the RecyclerView layout
        // params.
        ViewFlipper flipper = new ViewFlipper(parent.getContext());
        flipper.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout question = new LinearLayout(parent.getContext());
        TextView name = new TextView(parent.getContext());
        Button positive = new Button(parent.getContext());
        positive.setText("+");
        Button unsure = new Button(parent.getContext());
        unsure.setText("?");
        question.addView(name);
        question.addView(positive);
        question.addView(unsure);
        Button tasteProfile = new Button(parent.getContext());
        tasteProfile.setText(android.R.string.ok);
        // The order of addView fixes the state mapping: the question layout is child 0 and the
        // tasteProfile button is child 1.
        flipper.addView(question);
        flipper.addView(tasteProfile);
        return new SuggestionViewHolder(flipper, flipper, name, positive, unsure, tasteProfile);
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SuggestionViewHolder holder = (SuggestionViewHolder) viewHolder;
        Suggestion suggestion = (Suggestion) getItem(position);
        // Set on every bind because a recycled flipper may still show the child of another
        // suggestion.
        holder.flipper.setDisplayedChild(suggestion.state);
        // The row shows the preference's numeric objectTypeId as a decimal string, not a title.
        holder.name.setText(String.valueOf(suggestion.item.objectTypeId));
        // Each listener is built with this band, the suggestion and the holder, so it has both the
        // data and the row it was clicked in.
        holder.positive.setOnClickListener(new ViewClickListener(5, this, suggestion, holder));
        holder.unsure.setOnClickListener(new MultiActionClickListener(4, this, suggestion, holder));
        holder.tasteProfile.setOnClickListener(new TaggedClickListener(this, 26));
        // Runs on every bind, so rebinding the same row tracks the show again.
        trackBandShown(getBandPosition());
    }
}
