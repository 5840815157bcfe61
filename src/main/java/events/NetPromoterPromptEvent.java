package events;

/**
 * The net promoter prompt is due.
 */
public class NetPromoterPromptEvent {
}
