package rq;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.wine_adventure.R;

import app.listeners.ActionClickListener;

/**
 * Full-screen start of an adventure: the intro over the adventure's image and a start button
 * (ActionClickListener 10), which marks the adventure started, blurs the image, hides the intro
 * and shows the first step (or the step asked for with pendingStep).
 */
public class AdventureStartDialog extends Dialog {
    public static final int DEFAULT_STEP = 0;

    public final long adventureId;
    public Integer pendingStep;
    public int currentStep = DEFAULT_STEP;
    public ImageView backgroundImage;
    public View introView;
    public View actionView;
    public TextView stepView;

    public AdventureStartDialog(Context context, long adventureId) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.adventureId = adventureId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_adventure_start);
        backgroundImage = findViewById(R.id.adventure_start_background);
        introView = findViewById(R.id.adventure_start_intro);
        actionView = findViewById(R.id.adventure_start_action);
        stepView = findViewById(R.id.adventure_start_step);
        actionView.setOnClickListener(new ActionClickListener(this, 10));
    }

    /** Fades the view out and then takes it out of the layout. */
    public static void hideView(View view) {
        view.animate().alpha(0.0f).withEndAction(() -> view.setVisibility(View.GONE));
    }

    /** Shows the given step of the adventure (counted from 0). */
    public void showStep(int step) {
        currentStep = step;
        stepView.setText(String.valueOf(step + 1));
        stepView.setVisibility(View.VISIBLE);
    }
}
