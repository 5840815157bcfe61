package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The slider of wine labels on the review screen: its rows, whether it is expanded, and the state
 * of its one-time slide-in animation.
 */
public class WineLabelSlider {

    public boolean expanded;
    public final SlideState slideState = new SlideState();

    /** The slide-in: run once, over the items queued for it. */
    public static final class SlideState {
        public boolean animated;
        public final List<Object> items = new ArrayList<>();
        public Object pending;
    }

    /** Settings of a slider to be built (the view model keeps one; it sets nothing yet). */
    public static final class Builder {
        // The user's own structure of the wine, once loaded
        public com.soltator.jsonModels.TasteCharacteristics.Structure structure;
    }

    public static class LabelViewHolder extends RecyclerView.ViewHolder {
        // Hides the collapsed hint once the slider expands
        public final View dismissView;

        public LabelViewHolder(View itemView, View dismissView) {
            super(itemView);
            this.dismissView = dismissView;
        }
    }

    /** The adapter of the slider's label rows. */
    public abstract static class SliderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    }

    /** Binds the seek bar under the labels. */
    public static class WineLabelSliderBinder {
        public final Context context;
        /** Draws the thumb in cork rather than ruby. */
        public boolean corkStyle;

        public WineLabelSliderBinder(Context context) {
            this.context = context;
        }

        public static class WineLabelSliderHolder extends RecyclerView.ViewHolder {
            public final WineLabelSliderBinder binder;
            public final SeekBar seekBar;

            public WineLabelSliderHolder(View itemView, WineLabelSliderBinder binder, SeekBar seekBar) {
                super(itemView);
                this.binder = binder;
                this.seekBar = seekBar;
            }
        }
    }
}
