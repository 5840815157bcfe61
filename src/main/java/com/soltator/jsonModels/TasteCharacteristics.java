package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class TasteCharacteristics implements Serializable {
    public List<com.soltator.jsonModels.Flavor> flavor;

    public static class Structure implements Serializable {
        // Null where the dimension has no value, so each falls back on its own
        public Float intensity;
        public Float sweetness;
        public Float tannin;
        public Float fizziness;
        public Float acidity;
    }
}
