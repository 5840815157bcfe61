package rating;

import java.util.ArrayList;
import java.util.List;

/** Collects the values of a rating in the order they are added; its text lists them. */
public final class RatingListener {
    public final List<String> values = new ArrayList<>();

    public void addValue(String value) {
        values.add(value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
