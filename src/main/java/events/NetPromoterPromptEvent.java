package events;

/**
 * The net promoter prompt is due; home receives it as the prompt received.
 */
public class NetPromoterPromptEvent extends uo.NetPromoterPromptReceivedEvent {
}
