/*
 * Builds the popup for one flurp. newInstance packs the flurp, button text, ids and position into
 * the arguments bundle. onCreate reads them back, makes a Challenge holding only its id, loads the
 * user adventure by id from the local database, and sets the adventure's started flag from its
 * progress. onCreateView lays out title, text and two buttons in code. The go button is wired with
 * an intent to WineAdventureActivity only when both the user adventure and its adventure are
 * present, and is hidden otherwise.
 */
package com.soltator.wine_adventure.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.activities.WineAdventureActivity;

import java.io.Serializable;

import app.database.AppDatabase;
import app.listeners.ActionClickListener;
import app.listeners2.MultiActionClickListener;

/**
 * A "flurp": the popup shown in FlurpActivity when a challenge of an adventure is completed. Its
 * button goes on to the adventure (MultiActionClickListener kind 5, which also marks the adventure
 * started), and close finishes the popup (ActionClickListener 11).
 */
public class FlurpFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    // The index of the flurp last shared
    public static int shareIndex;

    /** What a flurp shows. */
    public static final class Flurp implements Serializable {
        /**
         * A boxed Long, so a flurp may have no id.
         */
        public final Long id;
        public final String title;
        public final String text;

        public Flurp(Long id, String title, String text) {
            this.id = id;
            this.title = title;
            this.text = text;
        }

        public Long getId() {
            return id;
        }
    }

    public Flurp flurp;
    public String action;
    public Challenge challenge;
    public UserAdventure userAdventure;
    public int index;
    public int total;

    /** The flurp number index of total, for the user adventure with the given id and a challenge. */
    public static FlurpFragment newInstance(Flurp flurp, String action, long userAdventureId, long challengeId, int index, int total) {
        // The arguments bundle is kept by the framework across fragment recreation, which is why
        // onCreate reads every value from it rather than from fields.
        Bundle args = new Bundle();
        // Flurp implements Serializable so it can go into the bundle whole.
        args.putSerializable("flurp", flurp);
        args.putString("action", action);
        args.putLong("user_adventure_id", userAdventureId);
        args.putLong("challenge_id", challengeId);
        args.putInt("index", index);
        args.putInt("total", total);
        FlurpFragment fragment = new FlurpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        flurp = (Flurp) args.getSerializable("flurp");
        action = args.getString("action");
        challenge = new Challenge();
        // getLong and getInt give 0 for any key that is absent.
        challenge.id = args.getLong("challenge_id");
        index = args.getInt("index");
        total = args.getInt("total");
        // When no row matches the id, userAdventure stays null; the started flag is then left
        // alone and the go button is hidden.
        userAdventure = AppDatabase.getUserAdventureDao().load(args.getLong("user_adventure_id"));
        if (userAdventure != null && userAdventure.getAdventure() != null) {
            Progress progress = userAdventure.getProgress();
            // Started is true only when a progress exists and its status is non-null and not
            // NOT_STARTED; no progress, or a null status, gives false.
            userAdventure.adventure.started = progress != null && progress.status != null
                    && progress.status != Progress.ProgressStatus.NOT_STARTED;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(requireContext());
        TextView text = new TextView(requireContext());
        if (flurp != null) {
            title.setText(flurp.title);
            text.setText(flurp.text);
        }
        Button go = new Button(requireContext());
        // A null action gives the button empty text rather than an error.
        go.setText(action);
        Button close = new Button(requireContext());
        // Uses the platform's own OK string, so it needs no app resource.
        close.setText(android.R.string.ok);
        root.addView(title);
        root.addView(text);
        root.addView(go);
        root.addView(close);

        if (userAdventure != null && userAdventure.adventure != null) {
            Intent intent = new Intent(requireContext(), WineAdventureActivity.class);
            // Sent under the same key and as a long, which WineAdventureActivity reads with -1 as
            // its default.
            intent.putExtra("ARG_ADVENTURE_ID", userAdventure.adventure.id);
            // The listener receives the button and the prepared intent along with this fragment.
            go.setOnClickListener(new MultiActionClickListener(5, this, go, intent));
        } else {
            go.setVisibility(View.GONE);
        }
        close.setOnClickListener(new ActionClickListener(this, 11));
        return root;
    }
}
