/*
 * Holds the views of a section header in one of two shapes. bind, fed by inflate with header_item,
 * requires tv_section_name and fills only tvSectionName; the public constructor takes an already
 * built ConstraintLayout root with its image and SpannableTextView and leaves tvSectionName null.
 * Callers must know which shape they hold before using a slot.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.soltator.views.R;
import com.soltator.views.SpannableTextView;

/**
 * A section header row. Inflated from header_item it holds tvSectionName; the discover header
 * (built by HeaderViewHolder) holds imgShowMore and title instead. Slots a layout lacks are null.
 */
public final class HeaderItemBinding implements ViewBinding {
    private final View rootView;
    public final TextView tvSectionName;
    public final ImageView imgShowMore;
    public final SpannableTextView title;

    /**
     * Used for a root built elsewhere; no lookup or null check happens, so the passed views are
     * stored exactly as given.
     */
    public HeaderItemBinding(ConstraintLayout rootView, ImageView imgShowMore, SpannableTextView title) {
        this.rootView = rootView;
        this.tvSectionName = null;
        this.imgShowMore = imgShowMore;
        this.title = title;
    }

    private HeaderItemBinding(View rootView, TextView tvSectionName) {
        this.rootView = rootView;
        this.tvSectionName = tvSectionName;
        this.imgShowMore = null;
        this.title = null;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no one-argument overload here; pass a null parent with attachToParent false to
     * inflate a standalone row.
     */
    public static HeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.header_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HeaderItemBinding bind(View rootView) {
        // The single required ID is checked inline rather than through a labeled block, and the
        // exception names tv_section_name when it is absent.
        TextView tvSectionName = ViewBindings.findChildViewById(rootView, R.id.tv_section_name);
        if (tvSectionName == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_section_name)));
        }
        return new HeaderItemBinding(rootView, tvSectionName);
    }
}
