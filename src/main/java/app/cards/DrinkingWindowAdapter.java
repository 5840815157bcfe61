/*
 * Binds a single card that shows a wine's drinking window as a "start - end" year range, or an add
 * prompt in a highlight color when no window is known. The window comes from the first user
 * vintage in the vintage's list if that list has entries, otherwise from the vintage itself. If
 * that still yields nothing, it comes from the separately held user vintage. After every bind,
 * startYear and endYear on the adapter hold a year pair, either found or defaulted.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.SectionedAdapter;
import app.util.EnumHelpers;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Calendar;
import java.util.List;

import soltator.web.app.R;
import androidx.core.content.ContextCompat;

public final class DrinkingWindowAdapter extends BaseItemAdapter {
    public final AppCompatActivity activity;
    public UserVintage userVintage;
    public final Vintage vintage;

    /**
     * Set from the chosen window on bind; when no window is found they keep whatever an earlier
     * bind left, and only a null falls back to the defaults below.
     */
    public Integer startYear;
    public Integer endYear;

    public DrinkingWindowAdapter(SectionedAdapter sectionedAdapter, AppCompatActivity activity, UserVintage userVintage, Vintage vintage) {
        super(sectionedAdapter);
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewgroup) {
        RecyclerView.ViewHolder holderView = new DrinkingWindowViewHolder(EnumHelpers.inflateView(viewgroup, R.layout.drinking_window_layout, viewgroup, false));
        holderView.itemView.setOnClickListener(new com.facebook.internal.ClickDispatcher(this,24));
        return holderView;
    }

    @Override
    public final void onBindItemViewHolder(RecyclerView.ViewHolder viewholder, int i) {
        DrinkingWindowAdapter.DrinkingWindowViewHolder drinkingwindowviewholder = (DrinkingWindowAdapter.DrinkingWindowViewHolder)viewholder;
        // When the list has entries but its first element has no window, the vintage's own window
        // is not consulted; the check below goes straight to the held user vintage.
        DrinkingWindow drinkingwindow = null;
        if (vintage != null) {
            List<UserVintage> list = vintage.getUserVintageList();
            if (list != null && !list.isEmpty())
                drinkingwindow = ((UserVintage)list.get(0)).getDrinkingWindow();
            else
                drinkingwindow = vintage.getDrinkingWindow();
        }
        if (drinkingwindow == null && userVintage != null)
            drinkingwindow = userVintage.getDrinkingWindow();

        if (drinkingwindow != null) {
            DrinkingWindow drinkingwindow1 = drinkingwindow;
            startYear = drinkingwindow1.getStart_year();
            endYear = drinkingwindow1.getEnd_year();
            drinkingwindowviewholder.dateText.setTextColor(ContextCompat.getColor(activity, R.color.smoke));
            drinkingwindowviewholder.dateText.setText((new StringBuilder()).append(startYear).append(" - ").append(endYear).toString());
        } else {
            drinkingwindowviewholder.dateText.setTextColor(ContextCompat.getColor(activity, R.color.ruby_bold));
            drinkingwindowviewholder.dateText.setText(activity.getString(R.string.add_drinking_window));
        }
        // default to a window from this year to next year
        int startengyear = Calendar.getInstance().get(1);
        if (startYear == null)
            startYear = Integer.valueOf(startengyear);
        if (endYear == null)
            endYear = Integer.valueOf(1 + startengyear);
    }

    public static final class DrinkingWindowViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateText;

        public DrinkingWindowViewHolder(View view) {
            super(view);
            dateText = (TextView) itemView.findViewById(R.id.dringkingWindowText);
        }
    }


}
