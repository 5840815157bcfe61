package uo;

/**
 * A net promoter prompt was received.
 */
public class NetPromoterPromptReceivedEvent {
}
