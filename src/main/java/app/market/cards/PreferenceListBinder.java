/*
 * Builds a feed band from the current user's preference profile. loadData fetches the profile,
 * keeps its non-empty lists in a PreferenceGroups.Listener and passes that to the callback; if
 * there is nothing to show, it reports an error so the feed leaves the band out. createViewHolder
 * makes a bare full-width RecyclerView row, and bindViewHolder fills it with a
 * PreferenceGroupAdapter over the item at that position.
 */
package app.market.cards;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import java.io.IOException;

import app.adapters.PreferenceGroupAdapter;
import app.bands.BandType;
import app.callbacks.ResultCallback;
import app.context.BandContext;
import app.session.UserSession;
import app.soldalin.BandAdapter;
import retrofit2.Response;

/**
 * Shop band with the user's wine preferences: one nested list for the liked objects and one for
 * the disliked ones, from the user's preference profile. It is hidden when both are empty.
 */
public final class PreferenceListBinder extends BandAdapter<PreferenceGroups.Listener, RecyclerView.ViewHolder> {
    public final FragmentActivity activity;

    public PreferenceListBinder(BandContext bandContext, FragmentActivity activity) {
        super(bandContext);
        this.activity = activity;
    }

    @Override
    public BandType getBandCategory() {
        return BandType.PREFERENCE_LIST;
    }

    @Override
    public String getBandType() {
        return "Preference list";
    }

    @Override
    public synchronized void loadData(ResultCallback callback) throws IOException {
        // execute() blocks until the response arrives and throws IOException on a network failure,
        // so loadData must run off the main thread; an unsuccessful status is treated like a
        // missing body.
        Response<WinePreferenceProfileBackend> response = UserSession.getRestInterface().getWinePreferenceProfile(CoreApplication.getCurrentUserId()).execute();
        PreferenceGroups.Listener preferences = new PreferenceGroups.Listener();
        WinePreferenceProfileBackend profile = response.isSuccessful() ? response.body() : null;
        if (profile != null) {
            // The liked list is added first, so with both lists present the groups are
            // [interested, uninterested]; with only disliked objects, that list becomes group 0.
            if (profile.interested != null && !profile.interested.isEmpty()) {
                preferences.groups.add(profile.interested);
            }
            if (profile.uninterested != null && !profile.uninterested.isEmpty()) {
                preferences.groups.add(profile.uninterested);
            }
        }
        // A failed request, a null body and two empty or null lists all end here with onError.
        if (preferences.groups.isEmpty()) {
            callback.onError();
        } else {
            callback.onSuccess(preferences);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView list = new RecyclerView(parent.getContext());
        list.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        // Nested scrolling is turned off so the outer feed list scrolls instead of this inner
        // list.
        list.setNestedScrollingEnabled(false);
        // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(list) {
        };
    }

    /**
     * A new adapter is created on each bind, so a recycled row never keeps the groups of an
     * earlier position.
     */
    @Override
    public void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView) holder.itemView).setAdapter(new PreferenceGroupAdapter(activity, getItem(position)));
    }
}
