/*
 * Handles a tap on a year in the vintage-selection list. The tapped row gets a checkmark, and the
 * year is saved to preferences and marked on the adapter. If the screen has a wine, a new vintage
 * for that wine and year is requested behind a progress dialog, and VintageFetchCallback receives
 * both the response and the dialog. Otherwise the year, local wine id and wine type are returned
 * as an OK result and the activity finishes.
 */
package app.listeners2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectVintageActivity;
import com.soltator.requestbodies.CreateNewVintageBody;

import androidx.core.content.ContextCompat;
import soltator.web.app.R;

public final class VintageYearItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectVintageActivity activity;

    public VintageYearItemClickListener(SelectVintageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        String year = (String) adapterView.getItemAtPosition(position);
        Drawable checkmark = ContextCompat.getDrawable(this.activity, R.drawable.icon_checkmark);
        TextView vintageText = (TextView) itemView.findViewById(R.id.txtVintage);
        // A row without a txtVintage view gets no checkmark, but the year is still saved and
        // selected.
        if(vintageText != null) {
            vintageText.setCompoundDrawablesWithIntrinsicBounds(null, null, checkmark, null);
        }

        // The concatenation with "" turns a null year into the text "null".
        this.activity.preferences.edit().putString("vintage_year", "" + year).apply();
        this.activity.yearAdapter.selectedYear = year;
        // Every row is rebound against the new selectedYear.
        this.activity.yearAdapter.notifyDataSetChanged();
        if(this.activity.wine != null) {
            SelectVintageActivity selectVintageActivity = this.activity;
            ProgressDialog dialog = new ProgressDialog(selectVintageActivity);
            dialog.setMessage(selectVintageActivity.getString(R.string.loading_dot));
            // Made not cancelable, so the dialog stays up until it is dismissed through the code
            // that holds it, such as the callback it is passed to.
            dialog.setCancelable(false);
            dialog.show();
            selectVintageActivity.api.createNewVintage(selectVintageActivity.wine.getWine_id(), year, new CreateNewVintageBody())
                    .enqueue(new VintageFetchCallback(selectVintageActivity, dialog));
            return;
        }

        // With no wine, no request is made, and the choice goes back to the caller through the
        // result intent.
        Intent intent = new Intent();
        intent.putExtra("vintage_year", year);
        intent.putExtra("local_wine_id", this.activity.localWineId);
        intent.putExtra("wine_type", this.activity.wineType);
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.supportFinishAfterTransition();
    }
}
