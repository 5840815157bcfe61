package dates;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public final class DateDiffUtils {
    private DateDiffUtils() {
    }

    /** The time from start to end in the given unit (whole units, rounded down). */
    public static long daysBetween(Date start, Date end, TimeUnit unit) {
        return unit.convert(end.getTime() - start.getTime(), TimeUnit.MILLISECONDS);
    }
}
