/*
 * Holds one shared yyyy-MM-dd formatter fixed to the US locale, so its output ignores the device
 * locale.
 */
package helpers;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormats {
    /** Day precision, e.g. 2024-03-01. */
    public static final SimpleDateFormat DEFAULT = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private DateFormats() {
    }
}
