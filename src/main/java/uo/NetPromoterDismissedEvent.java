package uo;

/**
 * The net promoter prompt was dismissed.
 */
public class NetPromoterDismissedEvent {
}
