package app.format;

/**
 * How a date older than a week is shown: SHORT as the medium date, FULL as the long date.
 */
public enum DateFormatStyle {
    SHORT,
    FULL
}
