package events;

/**
 * The similar wines of a vintage could not be loaded: the job gave up.
 */
public class SimilarWinesFailedEvent {
}
