/*
 * Decides, once the editor note has a real text layout, whether the read-more link is needed, and
 * then stops listening. When the link is shown, its click starts EditorNoteActivity with the offer
 * title and note taken from the binder's checkout deal.
 */
package app.cards;

import android.content.Intent;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.activities.EditorNoteActivity;

/**
 * Runs on the editor note's global layout passes: once the note is laid out and cut short, the
 * read-more link shows and opens the whole note with its offer title.
 */
public final class PaymentMethodAdapter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ExpertNoteBinder binder;
    public final TextView note;
    public final LinearLayout readMoreLayout;
    public final TextView readMore;

    public PaymentMethodAdapter(ExpertNoteBinder binder, TextView note, LinearLayout readMoreLayout, TextView readMore) {
        this.binder = binder;
        this.note = note;
        this.readMoreLayout = readMoreLayout;
        this.readMore = readMore;
    }

    @Override
    public final void onGlobalLayout() {
        Layout layout = note.getLayout();
        // Before the first layout there is no line data. Returning early keeps the listener
        // registered, so a later layout pass can decide.
        if (layout == null || layout.getLineCount() == 0) {
            return;
        }
        note.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The note counts as cut when the text needs more lines than allowed or the last laid-out
        // line ends in an ellipsis. For example, maxLines 4 with the fourth line ellipsized counts
        // as cut.
        boolean cut = layout.getLineCount() > note.getMaxLines()
                || layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
        readMore.setVisibility(cut ? View.VISIBLE : View.GONE);
        if (cut) {
            readMoreLayout.setOnClickListener(v -> {
                Intent intent = new Intent(binder.activity, EditorNoteActivity.class);
                intent.putExtra("arg_offer_title", binder.checkout.deal.promo_page_information.offer_title);
                intent.putExtra("arg_note", binder.checkout.deal.promo_page_information.editors_note);
                binder.activity.startActivity(intent);
            });
        }
    }
}
