package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class SegmentBackend implements Serializable {
    public List segments;
}
