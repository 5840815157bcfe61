/*
 * Runs a quiz over the question strings passed in the intent. onCreate builds the page in code,
 * gives the Next button to a ClickDispatcher and fires it once. QuestionAdapter draws one row per
 * question from the shared answers map and currentIndex; tapping the current row records an answer
 * and shows Next. showQuestion fills the result text once the index passes the last question, and
 * posts a DeferredTask (kind 3) for a clamped index, but only while scrollInProgress is false.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.fragments.ProfileOnboardingFragment;

import java.util.HashMap;

import app.adapters.ClickDispatcher;
import app.adventure.AdventureManager;
import app.checkout.DeferredTask;

/**
 * A quiz challenge of an adventure: one question at a time, Next moves on (ClickDispatcher kind 4),
 * and the result page completes the challenge once enough questions are answered.
 */
public class QuizActivity extends BaseActivity {

    /**
     * Stays -1 when the intent has no ARG_ADVENTURE_ID.
     */
    public long adventureId;
    public Challenge challenge;
    public String[] questions;
    // Question -> answer
    public final HashMap<String, String> answers = new HashMap<>();
    /**
     * Starts at 0, so the first row is the only one a tap can answer until something else changes
     * it.
     */
    public int currentIndex;
    public boolean completed;
    /**
     * Set by showQuestion before posting; while it is true, showQuestion posts nothing and can
     * only update the result text.
     */
    public boolean scrollInProgress;
    /**
     * Bound to the main looper, so posted tasks run on the UI thread after the current message,
     * here after onCreate or the click returns.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TextView counterText;
    public RecyclerView recyclerView;
    public Button nextButton;
    public ProfileOnboardingFragment.PercentageBar progressView;
    public TextView resultContainer;
    public FrameLayout confettiContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", -1L);
        challenge = new Challenge();
        challenge.id = getIntent().getLongExtra("ARG_CHALLENGE_ID", -1L);
        // Defaults to 0 when the extra is absent.
        challenge.answersRequired = getIntent().getIntExtra("ARG_ANSWERS_REQUIRED", 0);
        questions = getIntent().getStringArrayExtra("ARG_QUESTIONS");
        // A missing extra becomes an empty array, so the length checks and getItemCount below
        // never meet null.
        if (questions == null) {
            questions = new String[0];
        }

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        counterText = new TextView(this);
        column.addView(counterText);
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new QuestionAdapter());
        // Height 0 with weight 1 gives the list all the height left over by the counter, result,
        // bar and button.
        column.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        resultContainer = new TextView(this);
        resultContainer.setVisibility(View.GONE);
        column.addView(resultContainer);
        progressView = new ProfileOnboardingFragment.PercentageBar(this);
        column.addView(progressView);
        nextButton = new Button(this);
        nextButton.setText("Next");
        column.addView(nextButton);
        // A FrameLayout at the root lets views added later sit on top of the whole column.
        confettiContainer = new FrameLayout(this);
        confettiContainer.addView(column);
        setContentView(confettiContainer);

        UserAdventure userAdventure = AdventureManager.getInstance().getUserAdventure(adventureId);
        // Without a stored adventure, completing shows a full bar (inferred)
        Adventure adventure = userAdventure != null && userAdventure.adventure != null
                ? userAdventure.adventure : new Adventure(adventureId, 100);
        ClickDispatcher next = new ClickDispatcher(4, this, adventure);
        nextButton.setOnClickListener(next);
        // Shows the first question
        next.onClick(nextButton);
    }

    // Scrolls to the question at index, or past the last one for the result page.
    public void showQuestion(int index) {
        // With 5 questions and 3 answers, index 5 or more shows "3 / 5"; with no questions, index
        // 0 already shows "0 / 0".
        if (index >= questions.length) {
            resultContainer.setText(getAnsweredCount() + " / " + questions.length);
        }
        if (!scrollInProgress) {
            scrollInProgress = true;
            // The index is clamped to the last row: with 5 questions, 7 becomes 4; with none,
            // max(-1, 0) gives 0.
            handler.post(new DeferredTask(Math.min(index, Math.max(questions.length - 1, 0)), 3, this));
        }
    }

    /**
     * The map size counts distinct question strings, so two rows that both read "A" count as one
     * answer.
     */
    public int getAnsweredCount() {
        return answers.size();
    }

    /** One row per question; tapping the current one answers it (inferred). */
    final class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(24, 24, 24, 24);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String question = questions[position];
            String answer = answers.get(question);
            ((TextView) holder.itemView).setText(answer != null ? question + " ✓" : question);
            // The position is read at tap time rather than at bind time, so a row that has moved
            // is still checked against currentIndex correctly.
            holder.itemView.setOnClickListener(v -> {
                int at = holder.getAdapterPosition();
                if (at == currentIndex && at < questions.length) {
                    // The question is stored as its own answer; the map is keyed by text, so a
                    // repeated question overwrites its earlier entry.
                    answers.put(questions[at], questions[at]);
                    nextButton.setVisibility(View.VISIBLE);
                    // Rebinding this one row adds the check mark without redrawing the rest.
                    notifyItemChanged(at);
                }
            });
        }

        @Override
        public int getItemCount() {
            return questions.length;
        }
    }
}
