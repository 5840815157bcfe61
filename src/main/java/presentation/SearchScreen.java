package presentation;

/** The search screen's parts. */
public final class SearchScreen {
    private SearchScreen() {
    }

    /** An activity that hosts the search screens; the screens call nothing on it yet. */
    public interface SearchActivityHost {
    }
}
