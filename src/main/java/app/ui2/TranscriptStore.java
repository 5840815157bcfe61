package app.ui2;

/** Where a support chat session keeps its transcript; the chat code only hands it around. */
public final class TranscriptStore {
}
