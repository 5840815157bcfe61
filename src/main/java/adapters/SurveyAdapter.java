/*
 * Shows a list of answer options as full-width buttons built in code. Each bind stores the
 * AnswerOption as the button's tag and attaches the one shared click listener, so the listener
 * tells the answers apart by reading the tag of the clicked view.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.AnswerOption;

import java.util.List;

/**
 * The takeover survey's answers, one button each; tapping one tells the listener (the answer is
 * the tapped view's tag).
 */
public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.AnswerViewHolder> {
    /**
     * The list is kept as passed, so whoever changes it must tell the adapter.
     */
    public final List<AnswerOption> answerOptions;
    public final android.view.View.OnClickListener listener;

    public SurveyAdapter(List<AnswerOption> answerOptions, android.view.View.OnClickListener listener) {
        this.answerOptions = answerOptions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return answerOptions.size();
    }

    @Override
    public AnswerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Button button = new Button(parent.getContext());
        // The width matches the parent and the height wraps the text, so each answer spans the
        // list.
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AnswerViewHolder(button);
    }

    @Override
    public void onBindViewHolder(AnswerViewHolder holder, int position) {
        AnswerOption option = answerOptions.get(position);
        holder.button.setText(option.text);
        // The tag is set again on every bind because buttons are recycled. Otherwise a reused
        // button would report the answer it showed before.
        holder.button.setTag(option);
        holder.button.setOnClickListener(listener);
    }

    public static final class AnswerViewHolder extends RecyclerView.ViewHolder {
        public final Button button;

        public AnswerViewHolder(Button button) {
            super(button);
            this.button = button;
        }
    }
}
