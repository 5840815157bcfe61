package app.scan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.listeners.ActionClickListener;
import app.listeners.RoutingClickListener;
import app.market.cards.ClickHandler;

/**
 * The actions sheet of a scanned or rated wine: add it to the wishlist, set its drinking window,
 * or leave the note as it is. The host sets the wine's fields and the listener before showing it.
 */
public class DrinkingWindowHolder extends BottomSheetDialogFragment {
    public Vintage vintage;
    public UserVintage userVintage;
    public LabelScan labelScan;
    public Listener listener;
    // The review the note action reports on, if any
    public Review review;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addAction(root, "Add to wishlist", new ActionClickListener(this, 13));
        addAction(root, "Drinking window", new RoutingClickListener(this, 6));
        if (listener != null) {
            // Any kind outside 0 to 10 is this sheet's note action.
            addAction(root, "Done", new ClickHandler(11, this, review));
        }
        return root;
    }

    private static void addAction(LinearLayout root, String text, View.OnClickListener action) {
        Button button = new Button(root.getContext());
        button.setText(text);
        button.setOnClickListener(action);
        root.addView(button, new LinearLayout.LayoutParams(-1, -2));
    }

    public interface Listener {
        void onNoteChanged(String note, boolean changed, boolean hasReview, boolean closed);
    }
}
