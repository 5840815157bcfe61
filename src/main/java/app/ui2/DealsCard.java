package app.ui2;

/** The deals of a wine, as its summary card lists them. */
public final class DealsCard {

    private DealsCard() {
    }

    /** One deal; its row shows the text. */
    public static class DealItem {
        public final String text;

        public DealItem(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text != null ? text : "";
        }
    }
}
