package app.feed;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Place;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The nearby places of the wine list scan: one row per place, its name and its distance from the
 * last location fix; the row at selectedPosition is marked as chosen.
 */
public class NearbyPlacesAdapter extends BaseAdapter {
    public final Context context;
    public ArrayList<Place> places;
    // -1 when no place is chosen
    public int selectedPosition = -1;
    public double latitude;
    public double longitude;

    public NearbyPlacesAdapter(Context context, ArrayList<Place> places) {
        this.context = context;
        this.places = places;
    }

    @Override
    public int getCount() {
        return places != null ? places.size() : 0;
    }

    @Override
    public Place getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        Place place = getItem(position);
        String text = place.getName() != null ? place.getName() : "";
        // The distance shows only once there is a fix and the place has coordinates.
        if ((latitude != 0.0 || longitude != 0.0) && place.getLat() != null && place.getLng() != null) {
            float[] result = new float[1];
            Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), result);
            text += String.format(Locale.US, "  (%.1f km)", result[0] / 1000f);
        }
        if (position == selectedPosition) {
            text = "\u2713 " + text;
        }
        row.setText(text);
        return row;
    }
}
