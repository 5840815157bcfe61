package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

/**
 * The list of wines found on a scanned wine list, drawn over the photo of the list.
 */
public class WineListView extends ListView {

    public WineListView(Context context) {
        super(context);
    }

    public WineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the photo in the file behind the list (scaled down to at most 1080 x 1920). */
    public void setBackgroundFile(File file) {
        Bitmap bitmap = file != null ? BitmapFromFile.getBitmapFromFileScaled(file, 1080, 1920) : null;
        setBackground(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null);
    }

    // Scrolls so that the row of the given item (a match of the adapter) sits mid-list.
    public void centerSelectedItemOnScreen(Object item) {
        android.widget.ListAdapter adapter = getAdapter();
        if (adapter == null || item == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                android.view.View firstRow = getChildAt(0);
                int rowHeight = firstRow != null ? firstRow.getHeight() : 0;
                setSelectionFromTop(i, (getHeight() - rowHeight) / 2);
                return;
            }
        }
    }
}
