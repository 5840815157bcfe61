package analytics;

/**
 * Conversions the app reports to its tracker.
 */
public enum ConversionEvent {
    REFERRAL_SHARE
}
