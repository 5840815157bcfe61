/*
 * Shows the flavour groups passed in the fragment's arguments as a list, with dividers drawn only
 * between neighbouring rows of the same view type. onCreateView reads the serialized map stored
 * under FLAVOUR_GROUPS and hands it, together with listener, to the adapter. Because listener is
 * passed by value at that point, it must be assigned before the view is created if the adapter is
 * to receive it.
 */
package com.soltator.fragments;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;
import com.soltator.views.databinding.FragmentFlavourBinding;

import java.util.HashMap;

import adapters.DrinkingWindowAction;
import app.decoration.DividerDecoration;

public class FlavourFragment extends Fragment {

    public DrinkingWindowAction.Listener listener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentFlavourBinding flavourBinding = FragmentFlavourBinding.inflate(inflater, container, false);

        // The arguments must be present. If getArguments returns null, this line throws
        // NullPointerException.
        HashMap groups = (HashMap) getArguments().getSerializable("FLAVOUR_GROUPS");
        DrinkingWindowAction adapter = new DrinkingWindowAction(groups, listener);

        DividerDecoration dividerItemDecoration = new FlavourDividerDecoration(getContext());
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(getContext(), R.drawable.glass_divider));
        flavourBinding.flavourRecyclerView.addItemDecoration(dividerItemDecoration);
        flavourBinding.flavourRecyclerView.setAdapter(adapter);
        flavourBinding.flavourRecyclerView.setItemAnimator(null);

        return flavourBinding.getRoot();
    }

    /** Draws dividers only between neighbouring items of the same view type. */
    public static final class FlavourDividerDecoration extends DividerDecoration {

        public FlavourDividerDecoration(Context context) {
            super(context);
        }

        /**
         * Replaces the base drawing. The last child never gets a divider, and any other child gets
         * one only if the next child has the same view type.
         */
        @Override
        public final void drawVertical(Canvas canvas, RecyclerView parent) {
            // Saved here and restored at the end so that the padding clip below does not leak into
            // later drawing.
            canvas.save();

            final int left;
            final int right;
            // When the list clips to its padding, dividers span the padded width and are clipped
            // to the padded area. Otherwise, they run the full width.
            if (parent.getClipToPadding()) {
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                canvas.clipRect(
                        left,
                        parent.getPaddingTop(),
                        right,
                        parent.getHeight() - parent.getPaddingBottom());
            } else {
                left = 0;
                right = parent.getWidth();
            }

            final int childCount = parent.getChildCount();
            // Worked example: children of types A, A, B, B are checked in pairs 0-1, 1-2 and 2-3,
            // and dividers are drawn below children 0 and 2.
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                if (parent.getChildViewHolder(child).getItemViewType()
                        == parent.getChildViewHolder(
                        parent.getChildAt(i + 1)).getItemViewType()
                ) {
                    // bounds and divider are fields inherited from DividerDecoration. Each divider
                    // sits at the bottom of the child's decorated bounds, shifted by translationY
                    // so it follows rows while they animate.
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                    final int top = bottom - divider.getIntrinsicHeight();
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
            canvas.restore();
        }
    }
}
