package adventure;

/**
 * Posted when the next-chapter hint of an adventure band is tapped.
 */
public class ChapterHintEvent {
    public final Long currentChapterId;
    public final Long nextChapterId;
    public final Long adventureId;

    public ChapterHintEvent(Long currentChapterId, Long nextChapterId, Long adventureId) {
        this.currentChapterId = currentChapterId;
        this.nextChapterId = nextChapterId;
        this.adventureId = adventureId;
    }
}
