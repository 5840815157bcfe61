package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.util.Pair;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * The bottles of a mixed case in two rows: each bottle shows its wine type icon, replaced by the
 * bottle image when it has one. Places beyond the bottles given stay empty.
 */
public class MixedCaseBottlesView extends LinearLayout {

    /** The size of the case drawn. */
    public enum BottleQuantity {
        SIX(6),
        TWELVE(12);

        public final int count;

        BottleQuantity(int count) {
            this.count = count;
        }
    }

    private static final int ROWS = 2;

    public MixedCaseBottlesView(Context context) {
        this(context, null);
    }

    public MixedCaseBottlesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Bottles as (bottle image or null, wine type icon); more than six make a case of twelve. */
    public void setBottles(List<Pair<Uri, Integer>> bottles) {
        setBottles(bottles, bottles != null && bottles.size() > BottleQuantity.SIX.count ? BottleQuantity.TWELVE : BottleQuantity.SIX);
    }

    public void setBottles(List<Pair<Uri, Integer>> bottles, BottleQuantity quantity) {
        removeAllViews();
        int perRow = quantity.count / ROWS;
        int index = 0;
        for (int row = 0; row < ROWS; row++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setOrientation(HORIZONTAL);
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
            for (int column = 0; column < perRow; column++, index++) {
                ImageView bottleView = new ImageView(getContext());
                bottleView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                rowLayout.addView(bottleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
                if (bottles == null || index >= bottles.size() || bottles.get(index) == null) {
                    continue;
                }
                Pair<Uri, Integer> bottle = bottles.get(index);
                if (bottle.second != null && bottle.second != 0) {
                    bottleView.setImageResource(bottle.second);
                }
                if (bottle.first != null) {
                    RequestCreator request = Picasso.get().load(bottle.first);
                    if (bottle.second != null && bottle.second != 0) {
                        request.placeholder(bottle.second).error(bottle.second);
                    }
                    request.into(bottleView);
                }
            }
        }
    }
}
