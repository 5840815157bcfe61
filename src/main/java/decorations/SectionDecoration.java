package decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;

/**
 * Section headers for a list: the callback says where a section starts and its title; the header
 * layout is drawn above the first item of each section, in a gap of headerHeight pixels, and the
 * header of the section at the top stays pinned until the next header pushes it up.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

    /** Where sections start and what their headers say. */
    public interface SectionCallback {
        boolean isSection(int position);

        SpannableString getSectionTitle(int position);

        void reset();

        ColorSet getSectionColors(int position);
    }

    private final int headerHeight;
    private final SectionCallback callback;
    private final int headerLayoutRes;
    private View headerView;
    private TextView titleView;

    public SectionDecoration(int headerHeight, SectionCallback callback, int headerLayoutRes) {
        this.headerHeight = headerHeight;
        this.callback = callback;
        this.headerLayoutRes = headerLayoutRes;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (callback.isSection(parent.getChildAdapterPosition(view))) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        ensureHeader(parent);
        // The header of the section the top item belongs to is pinned, unless the next section's
        // header comes close enough to push it up.
        View top = parent.getChildAt(0);
        int topPosition = parent.getChildAdapterPosition(top);
        if (topPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int sectionStart = topPosition;
        while (sectionStart > 0 && !callback.isSection(sectionStart)) {
            sectionStart--;
        }
        float pinnedTop = 0.0f;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && callback.isSection(position)) {
                float childHeaderTop = child.getTop() - headerHeight;
                drawHeader(canvas, position, childHeaderTop);
                if (childHeaderTop < headerHeight) {
                    pinnedTop = Math.min(pinnedTop, childHeaderTop - headerHeight);
                }
            }
        }
        drawHeader(canvas, sectionStart, pinnedTop);
    }

    private void ensureHeader(RecyclerView parent) {
        if (headerView != null) {
            return;
        }
        headerView = LayoutInflater.from(parent.getContext()).inflate(headerLayoutRes, parent, false);
        titleView = headerView instanceof TextView ? (TextView) headerView : findTextView(headerView);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY);
        headerView.measure(widthSpec, heightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void drawHeader(Canvas canvas, int position, float top) {
        if (titleView != null) {
            titleView.setText(callback.getSectionTitle(position));
            // The text changed, so the header is laid out again at the same size.
            headerView.measure(View.MeasureSpec.makeMeasureSpec(headerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
        int save = canvas.save();
        canvas.translate(0, top);
        headerView.draw(canvas);
        canvas.restoreToCount(save);
    }
}
