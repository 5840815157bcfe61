/*
 * Counts down an offer's remaining time into three number labels and three unit labels, hiding the
 * container when time runs out. Under one day it shows hours, minutes and seconds; from one day on
 * it shifts to days, hours and minutes, reusing the same labels. Exceptions in either callback are
 * reported to CrashReporter and not rethrown.
 */
package app.cards;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import app.crash.CrashReporter;
import soltator.web.app.R;

public final class OfferCountdownTimer extends CountDownTimer {
    public final TextView hoursLabel;
    public final TextView minutesLabel;
    public final TextView secondsLabel;
    public final TextView dayUnitLabel;
    public final TextView minUnitLabel;
    public final TextView secUnitLabel;
    public final View container;

    public OfferCountdownTimer(final long n, final TextView hoursLabel, final TextView minutesLabel, final TextView secondsLabel, final TextView dayUnitLabel, final TextView minUnitLabel, final TextView secUnitLabel, final View container) {
        // n is the total remaining time in milliseconds; CountDownTimer calls onTick every 13 ms.
        super(n, 13L);
        this.hoursLabel = hoursLabel;
        this.minutesLabel = minutesLabel;
        this.secondsLabel = secondsLabel;
        this.dayUnitLabel = dayUnitLabel;
        this.minUnitLabel = minUnitLabel;
        this.secUnitLabel = secUnitLabel;
        this.container = container;
    }

    /**
     * Only values 0 to 9 take the helper path with a "0" argument; 42 returns "42" and negative
     * values like -3 return "-3" unchanged.
     */
    public static String twoDigitString(final long n) {
        if (n >= 0L && n < 10L) {
            return android.support.v4.media.f_2.j("0", n);
        }
        return Long.toString(n);
    }

    @Override
    public final void onFinish() {
        try {
            this.container.setVisibility(View.GONE);
        }
        catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);
        }
    }

    @Override
    public final void onTick(final long n) {
        try {
            // Each unit is derived from the one before by integer division: 93,784,000 ms gives
            // 93,784 s, 1,563 min, 26 h and 1 day, so day mode shows 1, 2 and 3 with the singular
            // day unit.
            final long totalSeconds = n / 1000L;
            final long totalMinutes = totalSeconds / 60L;
            final long totalHours = totalMinutes / 60L;
            final long totalDays = totalHours / 24L;
            if (totalDays < 1L) {
                this.hoursLabel.setText(twoDigitString(totalHours % 24L));
                this.minutesLabel.setText(twoDigitString(totalMinutes % 60L));
                this.secondsLabel.setText(twoDigitString(totalSeconds % 60L));
                // The singular hour unit is used only at exactly 1 whole hour; 0 and 2 to 23 both
                // use the plural.
                if (totalHours == 1L) {
                    this.dayUnitLabel.setText(R.string.wine_page_offer_expiry_time_unit_hour);
                }
                else {
                    this.dayUnitLabel.setText(R.string.wine_page_offer_expiry_time_unit_hours);
                }
                this.minUnitLabel.setText(R.string.wine_page_offer_expiry_time_unit_min);
                this.secUnitLabel.setText(R.string.wine_page_offer_expiry_time_unit_sec);
            }
            else {
                // In day mode each unit label moves one step coarser, so the seconds slot shows
                // minutes.
                this.hoursLabel.setText(twoDigitString(totalDays));
                this.minutesLabel.setText(twoDigitString(totalHours % 24L));
                this.secondsLabel.setText(twoDigitString(totalMinutes % 60L));
                if (totalDays == 1L) {
                    this.dayUnitLabel.setText(R.string.wine_page_offer_expiry_time_unit_day);
                }
                else {
                    this.dayUnitLabel.setText(R.string.wine_page_offer_expiry_time_unit_days);
                }
                this.minUnitLabel.setText(R.string.wine_page_offer_expiry_time_unit_hour);
                this.secUnitLabel.setText(R.string.wine_page_offer_expiry_time_unit_min);
            }
        }
        catch (Exception ex) {
            CrashReporter.getInstance().recordException(ex);
        }
    }
}
