package app.ui2;

/** The highlights shown with a wine's similar wines. */
public final class SimilarWines {

    private SimilarWines() {
    }

    /** One highlight line. */
    public static class Item {
        public final String text;

        public Item(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
