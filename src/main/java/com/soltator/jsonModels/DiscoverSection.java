package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class DiscoverSection implements Serializable {
    public List sections;

    public List getSections() {
        return sections;
    }
}
