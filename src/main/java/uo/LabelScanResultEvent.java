package uo;

/**
 * A label scan of a user vintage (by id) ended, matched or not.
 */
public class LabelScanResultEvent {
    public final long userVintageId;
    public final boolean matched;

    public LabelScanResultEvent(long userVintageId, boolean matched) {
        this.userVintageId = userVintageId;
        this.matched = matched;
    }
}
