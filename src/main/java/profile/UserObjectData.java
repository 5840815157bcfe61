package profile;

/** The user's data about one object (a grape, a region, a style). */
public final class UserObjectData {
    private UserObjectData() {
    }

    /** A summary of it that a page shows; the pages keep it and read nothing from it yet. */
    public static class Summary {
    }
}
