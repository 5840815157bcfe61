/*
 * Draws a floating header over a region list. It finds the first attached child whose item is of
 * type 3 by HeaderTypes.isType. When that child is near the top, it draws the header_region view
 * above it, showing the parent row's region name and fading as the child comes closer. The header
 * view is inflated on the first draw and reused.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;

import app.types.HeaderTypes;

public final class RegionHeaderDecoration extends RecyclerView.ItemDecoration {

    public TextView headerTitle;

    public Paint paint = new Paint();

    public View headerView;

    @Override
    public final void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Bitmap bitmap;
        float alpha;
        // The parent supplies layout parameters here, but the header is never attached to it; it
        // is only measured, laid out and drawn by hand.
        if (this.headerView == null) {
            this.headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.header_region, parent, false);
            this.headerTitle = (TextView) this.headerView.findViewById(android.R.id.text1);
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // A child with no adapter position, such as one being removed, ends the scan for this
            // frame.
            if (position == -1) {
                return;
            }
            RegionAdapter.RegionItem regionItem = ((RegionAdapter) parent.getAdapter()).getItem(position);
            // Only the first type-3 child counts. The scan stops there whether or not a header is
            // drawn.
            if (HeaderTypes.isType(3, regionItem.type)) {
                this.headerTitle.setText(regionItem.parent.region.name);
                // Draw the parent's header above the child, fading it out as the child nears the top.
                if (child.getTop() < 150) {
                    // For example, a top of 100 gives (150 - 100) / 100 = 0.5 and a top of 120
                    // gives 0.3. Any top of 50 or less draws at full opacity.
                    if (child.getTop() <= 50 || child.getTop() > 150) {
                        alpha = 1.0f;
                    } else {
                        alpha = ((float) (150 - child.getTop())) / 100.0f;
                    }
                    View header = this.headerView;
                    c.save();
                    // The width is fixed to the parent's width. A height spec of 0 means
                    // UNSPECIFIED, so the header takes its natural height.
                    header.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), 0);
                    int height = this.headerView.getMeasuredHeight();
                    // The header is drawn into its own bitmap so that the fade can be applied
                    // through the paint's alpha when the bitmap is drawn.
                    Bitmap bitmap2 = bitmap = Bitmap.createBitmap(header.getMeasuredWidth(), this.headerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap2);
                    this.headerView.layout(0, 0, parent.getWidth(), height);
                    // The header sits just above the child's top and is held at 0 so it never
                    // rises above the list. For example, a height of 60 with a top of 100 gives
                    // 40, and a top of 30 gives 0.
                    c.translate(0.0f, (float) Math.max(0, child.getTop() - height));
                    this.headerView.draw(canvas);
                    this.paint.setAlpha((int) (alpha * 255.0f));
                    c.drawBitmap(bitmap, 0.0f, 0.0f, this.paint);
                    // Restoring undoes the translation before any later drawing.
                    c.restore();
                    return;
                }
                return;
            }
        }
    }
}
