/*
 * Turns the server's answer for lines recognized on the device into match objects for the results
 * screen. The response maps a line index to a vintage. Each rect in rects, in order, becomes one
 * MenuScanMatch holding the vintage for its index, its corners scaled to the image size, and its
 * rect, line number and text. The list is sorted and passed to the activity's openWineListResults.
 * An error status, a null body or a failed call pass null instead.
 */
package com.soltator.activities;

import android.graphics.Rect;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.mlkit.vision.common.InputImage;

public final class ScanResultCallback implements Callback<Map<Integer, VintageBackend>> {
    /**
     * Gets the built match list, or null on any failure, through openWineListResults.
     */
    public final WineListScanActivity activity;
    /**
     * Line boxes in image pixels; entry i pairs with texts entry i and with key i in the server
     * map.
     */
    public final List rects;
    public final List texts;
    /**
     * Supplies the width and height used to scale each box into the 0 to 1 range.
     */
    public final InputImage imageInfo;

    public ScanResultCallback(WineListScanActivity activity, List rects, List texts, InputImage imageInfo) {
        this.activity = activity;
        this.rects = rects;
        this.texts = texts;
        this.imageInfo = imageInfo;
    }

    @Override
    public final void onResponse(Call<Map<Integer, VintageBackend>> call, Response<Map<Integer, VintageBackend>> response) {
        if (response.isSuccessful()) {
            response.toString();
            Object body = response.body();
            if (body != null) {
                Map map = (Map) body;
                ArrayList list = new ArrayList<>();
                int line = 0;
                // line counts up from 0 with each rect, so the order of rects must match the
                // indexes the server used as keys.
                for (Rect rect : (List<Rect>) rects) {
                    MenuScanMatch match = new MenuScanMatch<>();
                    // A line with no entry in the map leaves the match without id or vintage, but
                    // the match is still added.
                    Vintage vintage = (VintageBackend) map.get(line);
                    if (vintage != null) {
                        match.setId(vintage.getId().intValue());
                        match.setVintage(vintage);
                    }
                    // Corners of the text line, relative to the image size
                    ArrayList topLeft = new ArrayList<>(Arrays.asList(new Float[]{Float.valueOf((float) rect.left
                            / imageInfo.getWidth()), Float.valueOf((float) rect.top / imageInfo.getHeight())}));
                    // E.g. rect (100, 50, 400, 90) in a 1000 × 500 image gives top-left (0.1,
                    // 0.1), top-right (0.4, 0.1), bottom-right (0.4, 0.18) and bottom-left (0.1,
                    // 0.18).
                    ArrayList topRight = new ArrayList<>(Arrays.asList(new Float[]{Float.valueOf((float) rect.right
                            / imageInfo.getWidth()), Float.valueOf((float) rect.top / imageInfo.getHeight())}));
                    ArrayList bottomRight = new ArrayList<>(Arrays.asList(new Float[]{Float.valueOf((float) rect.right
                            / imageInfo.getWidth()), Float.valueOf((float) rect.bottom / imageInfo.getHeight())}));
                    ArrayList bottomLeft = new ArrayList<>(Arrays.asList(new Float[]{Float.valueOf((float) rect.left
                            / imageInfo.getWidth()), Float.valueOf((float) rect.bottom / imageInfo.getHeight())}));
                    // The four corners are stored clockwise, starting at top-left.
                    match.setBoundingArea(new ArrayList<>(Arrays.asList(new ArrayList[]{topLeft, topRight, bottomRight, bottomLeft})));
                    match.setRect(rect);
                    match.setLine(line);
                    // texts must hold at least as many entries as rects, or get throws
                    // IndexOutOfBoundsException.
                    match.setText((String) texts.get(line));
                    list.add(match);
                    line++;
                }
                // Sorted with n1.MenuScanMatchComparator, given the argument 2, before the
                // activity receives the list.
                Collections.sort(list, new n1.MenuScanMatchComparator(2));
                activity.openWineListResults(list);
            } else {
                // A null list makes the activity fall back to its unmatched preview.
                activity.openWineListResults(null);
            }
        } else {
            activity.openWineListResults(null);
        }
    }

    @Override
    public final void onFailure(Call<Map<Integer, VintageBackend>> call, Throwable throwable) {
        // A failed call gets the same null as an error response.
        activity.openWineListResults(null);
    }
}
