package search;

// Kind of facet a search filter works on; the code names no constant of it yet (FilterCallbacks
// only passes it through).
public enum FacetType {
}
