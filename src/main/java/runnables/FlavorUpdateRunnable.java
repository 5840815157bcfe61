package runnables;

import android.text.Editable;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * On the UI thread, after the debounced flavour lookup: offers the flavour keywords that match the
 * word being typed in a popup under the note; picking one completes that word. A result for a
 * text that has changed since is dropped.
 */
public final class FlavorUpdateRunnable implements Runnable {
    private final DecimalReviewFragment fragment;
    private final Editable text;
    private final List<FlavorKeywordAndGroup> keywords;
    private final long[] savedTimeStamp;
    private final int kind;
    // The popup shown last, closed when newer suggestions come
    private static ListPopupWindow shown;

    public FlavorUpdateRunnable(DecimalReviewFragment fragment, Editable text, List<FlavorKeywordAndGroup> keywords, long[] savedTimeStamp, int kind) {
        this.fragment = fragment;
        this.text = text;
        this.keywords = keywords;
        this.savedTimeStamp = savedTimeStamp;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.binding == null) {
            return;
        }
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
        EditText note = (EditText) fragment.binding.contentBinding.reviewNote;
        String typed = note.getText().toString();
        if (text == null || !typed.equals(text.toString()) || keywords == null || keywords.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (FlavorKeywordAndGroup keyword : keywords) {
            if (keyword.flavorKeyword != null && keyword.flavorKeyword.name != null && !names.contains(keyword.flavorKeyword.name)) {
                names.add(keyword.flavorKeyword.name);
            }
        }
        if (names.isEmpty()) {
            return;
        }
        ListPopupWindow popup = new ListPopupWindow(note.getContext());
        popup.setAnchorView(note);
        popup.setAdapter(new ArrayAdapter<>(note.getContext(), android.R.layout.simple_list_item_1, names));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            // The last word of the note is the one the keywords were matched against.
            String current = note.getText().toString();
            int start = current.lastIndexOf(' ') + 1;
            note.getText().replace(start, current.length(), names.get(position) + " ");
            popup.dismiss();
        });
        shown = popup;
        popup.show();
    }
}
