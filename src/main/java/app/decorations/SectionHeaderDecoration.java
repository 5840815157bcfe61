/*
 * Turns three kinds of section callbacks into one Sections view of the data and uses it in two
 * passes. getItemOffsets pushes each section-starting row down by headerHeight, and onDraw paints
 * a header into that gap. A single header view is built on the first draw and reused for every
 * header. For each row it is re-texted, measured, laid out and drawn, translated to sit just above
 * that row. Rows whose adapter position is NO_POSITION get neither gap nor header.
 */
package app.decorations;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a section title above each row that starts a section, in a band of the given height.
 * The sections come from one of the callback kinds below; a layout, when given, is the header's
 * look (its first text view shows the title), otherwise a plain text view is used.
 */
public class SectionHeaderDecoration extends RecyclerView.ItemDecoration {

    // Wine list style: boundaries, titles and an extra offset per row
    public interface Callbacks {
        boolean isSectionBoundary(int position);

        String getSectionTitle(int position);

        int getHeaderOffset(int position);
    }

    // Shipping options style
    public interface Callback {
        int getHeaderType(int position);

        boolean isFirstInSection(int position);

        String getHeaderText(int position);
    }

    // Styled titles
    public interface SectionHeaderCallbacks {
        boolean shouldShowHeader(int position);

        SpannableString buildHeaderText(int position);

        void onDataChanged();

        com.soltator.models.ColorSet headerColor(int position);
    }

    // Any of the kinds, as the decoration reads them
    public interface Sections {
        boolean isHeader(int position);

        CharSequence headerText(int position);
    }

    /**
     * In pixels, and used both as the top offset and as the exact measured height of the header,
     * so the drawn header fills the gap exactly.
     */
    public final int headerHeight;
    public final Sections sections;
    /**
     * 0 means no layout. The three callback constructors always pass 0, so only the Sections
     * constructor can give the header a custom look.
     */
    public final int layoutId;
    /**
     * Built on the first draw by ensureHeaderView and kept afterwards; headerText is either this
     * view itself or a text view inside it.
     */
    private View headerView;
    private TextView headerText;

    public SectionHeaderDecoration(int headerHeight, Callbacks callbacks) {
        // Each call is forwarded to the callbacks when it is made, so the adapter's answers are
        // read fresh on every layout and draw.
        this(headerHeight, new Sections() {
            @Override
            public boolean isHeader(int position) {
                return callbacks.isSectionBoundary(position);
            }

            @Override
            public CharSequence headerText(int position) {
                return callbacks.getSectionTitle(position);
            }
        }, 0);
    }

    public SectionHeaderDecoration(int headerHeight, Callback callback) {
        this(headerHeight, new Sections() {
            @Override
            public boolean isHeader(int position) {
                return callback.isFirstInSection(position);
            }

            @Override
            public CharSequence headerText(int position) {
                return callback.getHeaderText(position);
            }
        }, 0);
    }

    public SectionHeaderDecoration(int headerHeight, SectionHeaderCallbacks callbacks) {
        this(headerHeight, new Sections() {
            @Override
            public boolean isHeader(int position) {
                return callbacks.shouldShowHeader(position);
            }

            @Override
            public CharSequence headerText(int position) {
                // The spannable title passes through as a CharSequence, so its styling reaches the
                // header's text view.
                return callbacks.buildHeaderText(position);
            }
        }, 0);
    }

    public SectionHeaderDecoration(int headerHeight, Sections sections, int layoutId) {
        this.headerHeight = headerHeight;
        this.sections = sections;
        this.layoutId = layoutId;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With headerHeight 48, a row that starts a section gets a 48px top inset and every other
        // row gets 0.
        outRect.set(0, position != RecyclerView.NO_POSITION && sections.isHeader(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Needs the parent for its context and for inflation, which is why the header is built
        // here rather than in a constructor.
        ensureHeaderView(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same test as getItemOffsets, so a header is drawn only above a row that was given
            // the gap.
            if (position == RecyclerView.NO_POSITION || !sections.isHeader(position)) {
                continue;
            }
            headerText.setText(sections.headerText(position));
            // The header has no parent to measure it, so it is forced to exactly the list's width
            // and headerHeight.
            headerView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(headerHeight, View.MeasureSpec.EXACTLY));
            headerView.layout(0, 0, parent.getWidth(), headerHeight);
            c.save();
            // Moves the origin headerHeight above the row's top: a row at top 200 with a height of
            // 48 gets its header drawn from 152 to 200.
            c.translate(0, child.getTop() - headerHeight);
            headerView.draw(c);
            // Undoes the translation so the next header's offset starts from the untranslated
            // canvas.
            c.restore();
        }
    }

    private void ensureHeaderView(ViewGroup parent) {
        if (headerView != null) {
            return;
        }
        if (layoutId != 0) {
            // Passing the parent supplies layout params, but false keeps the view out of the
            // list's children.
            headerView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            headerText = findText(headerView);
        }
        // Also covers a layout with no text view anywhere; then the inflated view is dropped and
        // replaced by a plain text view.
        if (headerText == null) {
            headerText = new TextView(parent.getContext());
            headerView = headerText;
        }
        // A view is measured through its layout parameters, which a view made here has not
        if (headerView.getLayoutParams() == null) {
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
        }
    }

    /**
     * Depth-first, children in index order: returns the first TextView it meets, which may be the
     * view itself, and TextView subclasses such as Button count too.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
