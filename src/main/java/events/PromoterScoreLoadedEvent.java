package events;

/**
 * The net promoter score was loaded.
 */
public class PromoterScoreLoadedEvent {
}
