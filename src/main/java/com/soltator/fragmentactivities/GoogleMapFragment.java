/*
 * Map fragment that builds a marker bitmap from a vector drawable when created and requests the
 * map asynchronously on every resume. When its view is built, onCreateView lays a transparent
 * full-size frame over the map view and clears the background of every SurfaceView anywhere in the
 * tree. It then initialises the Maps SDK while the fragment is attached. The ready map goes to
 * MapCallback, which receives this fragment and so can reach markerIcon and place.
 */
package com.soltator.fragmentactivities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.SupportMapFragment;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.views.IndicatorRatingBar;

import drawables.VectorDrawableHelper;

import com.google.android.gms.maps.MapsInitializer;

import mapready.MapCallback;

import soltator.web.app.R;

public class GoogleMapFragment extends SupportMapFragment {

    public Bitmap markerIcon;
    public Place place;

    /**
     * Walks the view tree depth-first, recursing into every nested ViewGroup; only SurfaceView
     * leaves get a fully transparent (ARGB 0) background.
     */
    public static void makeSurfacesTransparent(ViewGroup viewGroup) {
        for (int i = 0, count = viewGroup.getChildCount(); i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                makeSurfacesTransparent((ViewGroup) child);
            } else if (child instanceof SurfaceView) {
                child.setBackgroundColor(0x00000000);
            }
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per creation and kept in markerIcon, so it is ready before the map callback
        // runs.
        Bitmap bitmap = IndicatorRatingBar.getBitmapFromVectorDrawable(VectorDrawableHelper.getDrawable(getActivity(), R.drawable.ic_winery_32dp));
        markerIcon = bitmap;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        FrameLayout frameLayout = new FrameLayout(this.getActivity());
        frameLayout.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        ((ViewGroup) onCreateView).addView(frameLayout, new ViewGroup.LayoutParams(-1, -1));
        makeSurfacesTransparent((ViewGroup) onCreateView);
        if (this.isAdded()) {
            try {
                // Initialisation failures are only logged, and the view is returned either way.
                MapsInitializer.initialize(this.getActivity().getApplicationContext());
            } catch (Exception e) {
                Log.e("GoogleMapFragment", "Exception: ", e);
            }
        }
        return onCreateView;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Requested on every resume rather than once, so the callback runs again each time the
        // fragment returns to the foreground.
        getMapAsync(new MapCallback(this));
    }
}
