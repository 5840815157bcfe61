package descriptors;

/** An id with its short name, kept in a lookup under the long name. */
public final class Descriptor {
    public final int id;
    public final String shortForm;

    public Descriptor(int id, String shortForm) {
        this.id = id;
        this.shortForm = shortForm;
    }
}
