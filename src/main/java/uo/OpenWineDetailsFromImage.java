package uo;

import android.content.Intent;
import android.os.Bundle;
import com.soltator.databasemanager.vivinomodels.LabelScan;

/**
 * Asks to open the wine details of a scan with this intent and transition options.
 */
public class OpenWineDetailsFromImage {
    public final Intent intent;
    public final Bundle options;
    public final LabelScan labelScan;

    public OpenWineDetailsFromImage(Intent intent, Bundle options, LabelScan labelScan) {
        this.intent = intent;
        this.options = options;
        this.labelScan = labelScan;
    }
}
