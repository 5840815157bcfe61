package offers;

/** A best-offer entry of a discover section, kept as the server gave it. */
public final class BestOffer {
    private final String value;

    public BestOffer(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
