package helpers;

import androidx.fragment.app.FragmentActivity;

import app.bands.BandType;
import app.ui2.VintageDetailsIntentBuilder;

/** Opens the vintage details screen for a tapped vintage of a band or a search. */
public class VintageLauncher {
    private final FragmentActivity activity;
    public Long vintageId;
    /** The vintage to open; when unset, vintageId is opened. */
    public Long targetVintageId;
    public String source;
    public BandType bandCategory;

    public VintageLauncher(FragmentActivity activity) {
        this.activity = activity;
    }

    public void launch() {
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(activity);
        builder.vintageId = targetVintageId != null ? targetVintageId : vintageId;
        builder.source = source;
        builder.launch();
    }
}
