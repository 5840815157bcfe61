package challenges;

import java.util.List;

/**
 * Challenges of the user's adventures were completed by the last action.
 */
public class ChallengeCompletedEvent {
    public final List<?> challenges;

    public ChallengeCompletedEvent(List<?> challenges) {
        this.challenges = challenges;
    }
}
