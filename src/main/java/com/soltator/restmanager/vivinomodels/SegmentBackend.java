package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.Set;

public class SegmentBackend implements Serializable {
    public Set<String> segments;
    // The census survey offered to a segment, by segment
    public java.util.Map<String, com.soltator.models.CensusSegmentConfig> census;
}
