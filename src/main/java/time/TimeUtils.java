package time;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class TimeUtils {
    private TimeUtils() {
    }

    // Whole hours from now until the date; 0 for a missing date, negative for a past one.
    public static long hoursUntil(Date date) {
        if (date == null) {
            return 0;
        }
        return TimeUnit.MILLISECONDS.toHours(date.getTime() - System.currentTimeMillis());
    }
}
