package challenges;

/**
 * The last action completed no challenge.
 */
public class NoChallengeCompletedEvent {
}
