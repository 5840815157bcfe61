package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class ExploreResult implements Serializable {
    public com.soltator.restmanager.jsonModels.MarketBackend market;
    public List<MatchBackend> matches;
    public int records_matched;
    // What each filter offers on these results: a facet per filter type (name), its ids and counts
    public List<Facet> facets;
}
