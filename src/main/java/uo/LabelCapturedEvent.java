package uo;

/**
 * A label was captured.
 */
public class LabelCapturedEvent {
}
