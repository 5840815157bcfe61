/*
 * Builds the profile's adventure rows twice. The first build is immediate, from what
 * AdventureManager.getInstance() already holds; the second runs after the server returns the
 * user's adventures, each of which is saved into that manager first. Every read and write of the
 * manager's adventures here locks on the manager object itself. The visible flag hides all rows
 * without dropping them. Each row is a view built in code, and the binder finds its parts by child
 * index.
 */
package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import adventure.AdventureCardHolder;
import app.adventure.AdventureManager;
import app.adventureevents.AdventuresUpdatedEvent;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.listeners.RoutingClickListener;
import app.session.UserSession;
import app.soldalin.BandClickHandler;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The profile's card of the signed-in user's adventures, a row each: the cover opens the
 * adventure, the vote button votes for one not yet voted. The rows are the manager's adventures,
 * then the server's once they arrive (which the profile's adventure band is told of too).
 */
public final class AdventureCard extends BaseBandAdapter {
    public final User user;
    public final FragmentActivity activity;
    public boolean visible = true;

    public AdventureCard(User user, ActivityHost host, FragmentActivity activity) {
        super(host);
        this.user = user;
        this.activity = activity;
        AdventureManager adventures = AdventureManager.getInstance();
        // Rows from the manager's current adventures are shown at once, so the card has content
        // while the request below is still pending.
        showAdventures(adventures);
        UserSession.getRestInterface().getUserAdventures(user.getId()).enqueue(new Callback<List<UserAdventureBackend>>() {
            @Override
            public void onResponse(Call<List<UserAdventureBackend>> call, Response<List<UserAdventureBackend>> response) {
                // A failed status or a null body leaves the rows as first built, and onFailure
                // does nothing, so both cases keep the earlier rows.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // showAdventures locks the same manager, so holding the lock while saving keeps it
                // from reading the list halfway through the saves.
                synchronized (adventures) {
                    for (UserAdventureBackend backend : response.body()) {
                        adventures.saveUserAdventure(backend);
                    }
                }
                // The rows are rebuilt from the manager, not from the response body, so they show
                // whatever the manager holds for this user after the saves. Only then is the list
                // redrawn and the event posted.
                showAdventures(adventures);
                refresh();
                EventBus.getDefault().post(new AdventuresUpdatedEvent());
            }

            @Override
            public void onFailure(Call<List<UserAdventureBackend>> call, Throwable t) {
            }
        });
    }

    // The rows: the manager's adventures of this card's user (another profile's may be held too)
    private void showAdventures(AdventureManager adventures) {
        // Clearing first makes each call a full rebuild instead of an append. The user must have a
        // non-null id, since equals is called on it.
        items.clear();
        synchronized (adventures) {
            for (UserAdventure userAdventure : adventures.userAdventures) {
                if (user.getId().equals(userAdventure.getUserId())) {
                    items.add(userAdventure);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Hiding returns zero rows but keeps items, so setting visible back to true only needs a
        // redraw, not a rebuild.
        return visible ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The cover is 48 dp square in pixels, for example 144 px at a density of 3.0 or 96 px at
        // 2.0.
        int size = Math.round(48 * parent.getResources().getDisplayMetrics().density);
        row.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
        // A width of 0 with weight 1 gives the text all the width the cover and the vote button
        // leave.
        row.addView(new TextView(parent.getContext()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button vote = new Button(parent.getContext());
        vote.setText(R.string.vote);
        row.addView(vote);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Child 0 is the cover, child 1 the label and child 2 the vote button, in the order
        // createViewHolder added them.
        UserAdventure userAdventure = (UserAdventure) items.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        AdventureCardHolder card = new AdventureCardHolder(activity, userAdventure, (ImageView) row.getChildAt(0), row.getChildAt(2));
        // Adventure id 12 with completed progress 40 shows "#12 40%"; without an adventure or a
        // progress value it shows just "#12".
        StringBuilder label = new StringBuilder("#").append(userAdventure.getAdventure_id());
        if (userAdventure.adventure != null && userAdventure.adventure.getCompletedProgress() != null) {
            label.append(" ").append(userAdventure.adventure.getCompletedProgress()).append("%");
        }
        ((TextView) row.getChildAt(1)).setText(label);
        // A fresh holder and fresh listeners are made on each bind, so a recycled row acts on the
        // adventure it now shows.
        card.coverImage.setOnClickListener(new RoutingClickListener(card, 5));
        card.voteButton.setOnClickListener(new BandClickHandler(card, 11));
        // A completed adventure gets voting turned off and its button removed from the layout. Any
        // other adventure gets both back, which matters when a recycled row shows it.
        boolean voted = AdventureManager.isCompleted(userAdventure);
        card.setVotingEnabled(!voted);
        card.voteButton.setVisibility(voted ? View.GONE : View.VISIBLE);
    }
}
