/*
 * Builds its screen in code, with name and address fields, a save button and a map filling the
 * rest, then prefills the name from the "place_name" extra. The map is loaded asynchronously and
 * handed to MapReadyCallback along with this screen. save() is the only path that returns data: it
 * packs the trimmed texts and the latitude and longitude fields into the result intent and closes
 * the screen.
 */
package com.soltator.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;

import app.listeners2.MapReadyCallback;
import app.ui2.MapEventListener;
import soltator.web.app.R;

/**
 * Adds a place where a wine was scanned: a name, an address and a point tapped on the map. Save
 * returns them as "place_name", "place_address", "latitude" and "longitude".
 */
public class AddPlaceActivity extends BaseActivity implements MapEventListener {

    public EditText nameInput;
    public EditText addressInput;
    public Button saveButton;
    public GoogleMap map;
    public BitmapDescriptor markerIcon;
    public double latitude;
    public double longitude;
    public boolean locationPicked;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        addressInput = new EditText(this);
        saveButton = new Button(this);
        saveButton.setText(R.string.done);
        FrameLayout mapContainer = new FrameLayout(this);
        // replace() needs a container id, and generateViewId() gives one that cannot clash with
        // ids from resources or other generated views.
        mapContainer.setId(View.generateViewId());
        root.addView(nameInput);
        root.addView(addressInput);
        root.addView(saveButton);
        // A height of 0 with weight 1 lets the map take all the vertical space left below the two
        // inputs and the button.
        root.addView(mapContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // With no "place_name" extra this sets null, which leaves the field empty.
        nameInput.setText(getIntent().getStringExtra("place_name"));
        // The button starts disabled, so save() cannot be reached from it until something enables
        // it.
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(v -> save());
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitNow() attaches the fragment before it returns, so the fragment is already in place
        // when getMapAsync() is called on the next line.
        getSupportFragmentManager().beginTransaction().replace(mapContainer.getId(), mapFragment).commitNow();
        mapFragment.getMapAsync(new MapReadyCallback(this));
    }

    public void save() {
        Intent result = new Intent();
        // Trimmed, so a name typed as "  Cellar  " comes back as "Cellar" and whitespace-only
        // input comes back as "".
        result.putExtra("place_name", nameInput.getText().toString().trim());
        result.putExtra("place_address", addressInput.getText().toString().trim());
        // The coordinates are plain doubles, sent as they stand; the fields start at 0.0.
        result.putExtra("latitude", latitude);
        result.putExtra("longitude", longitude);
        setResult(RESULT_OK, result);
        finish();
    }

    // Map events other than taps (handled by the map's click listener) need nothing here.
    @Override
    public void onMapReady() {
    }

    @Override
    public void onMapIdle() {
    }

    @Override
    public void onMapClick(double latitude, double longitude) {
    }

    @Override
    public void onMapMoveStarted() {
    }

    @Override
    public void onMapMoveEnded() {
    }

    @Override
    public void onMapZoomChanged() {
    }

    @Override
    public void onMapLoaded() {
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onMapError() {
    }
}
