/*
 * Compares the id lists of two facets for DiffUtil, treating a missing facet or a missing id list
 * as empty.
 */
package com.soltator.fragments;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.restmanager.vivinomodels.Facet;

import java.util.Collections;
import java.util.List;

/**
 * Diff between the merchant ids of two facets; a row is one id. A null facet has no rows.
 */
public class FacetDiffCallback extends DiffUtil.Callback {
    public final List<String> oldIds;
    public final List<String> newIds;

    public FacetDiffCallback(Facet oldFacet, Facet newFacet) {
        this.oldIds = oldFacet != null && oldFacet.ids != null ? oldFacet.ids : Collections.emptyList();
        this.newIds = newFacet != null && newFacet.ids != null ? newFacet.ids : Collections.emptyList();
    }

    @Override
    public int getOldListSize() {
        return oldIds.size();
    }

    @Override
    public int getNewListSize() {
        return newIds.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Ids compare by equals; for old [a, b] and new [b, c], DiffUtil reports a as removed and
        // c as inserted.
        return oldIds.get(oldPosition).equals(newIds.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // A row holds nothing but its id, so equal ids also mean unchanged content and no change
        // notification.
        return areItemsTheSame(oldPosition, newPosition);
    }
}
