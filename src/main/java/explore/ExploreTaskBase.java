package explore;

import androidx.collection.LongSparseArray;

import com.soltator.databasemanager.vivinomodels.Review;

import java.util.HashSet;
import java.util.Set;

/**
 * The state an explore block of a chapter shares with the result rows it makes: the first
 * review loaded for each vintage, and the vintages whose review could not be loaded.
 */
public abstract class ExploreTaskBase {
    public LongSparseArray<Review> reviewMap = new LongSparseArray<>();
    public Set<Long> failedReviews = new HashSet<>();
}
