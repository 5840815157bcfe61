package app.scan.ui;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/** A row of the scans list; bind keeps the scan it shows. */
public abstract class ScanItemViewHolder extends RecyclerView.ViewHolder {
    public LabelScan scan;

    public ScanItemViewHolder(View itemView, AppCompatActivity activity) {
        super(itemView);
    }

    public void bind(LabelScan labelScan, UserVintage userVintage) {
        this.scan = labelScan;
    }
}
