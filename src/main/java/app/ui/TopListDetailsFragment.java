package app.ui;

/**
 * The top list details screen under the name its Hilt base extends; all of it is in
 * TopListRecommendationsFragment.
 */
public class TopListDetailsFragment extends TopListRecommendationsFragment {
}
