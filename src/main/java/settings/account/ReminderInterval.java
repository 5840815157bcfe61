package settings.account;

import soltator.web.app.R;

// Choices of the rating reminder screen; the chosen one is stored by ordinal, so the order stays.
public enum ReminderInterval {
    TWENTYFOUR_HOURS(R.string.rating_reminder_interval_24_hours, null, "pref_key_rating_reminder_24_hours", "24 hours"),
    NEVER(R.string.rating_reminder_interval_never, null, "pref_key_rating_reminder_never", "Never");

    public final int titleResId;
    public final Integer summaryResId;
    public final String key;
    public final String trackingName;

    ReminderInterval(int titleResId, Integer summaryResId, String key, String trackingName) {
        this.titleResId = titleResId;
        this.summaryResId = summaryResId;
        this.key = key;
        this.trackingName = trackingName;
    }
}
