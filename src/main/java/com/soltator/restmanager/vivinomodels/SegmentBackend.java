package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.Set;

public class SegmentBackend implements Serializable {
    public Set<String> segments;
}
