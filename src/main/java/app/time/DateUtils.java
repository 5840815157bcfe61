package app.time;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Date helpers for tracking. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Whole hours from now until the date (0 for none); callers report delivery times in hours. */
    public static long toMillis(Date date) {
        if (date == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toHours(date.getTime() - System.currentTimeMillis());
    }
}
