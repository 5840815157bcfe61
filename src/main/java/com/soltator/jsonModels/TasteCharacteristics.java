package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class TasteCharacteristics implements Serializable {
    public List<com.soltator.jsonModels.Flavor> flavor;

    public static class Structure implements Serializable {
        public float intensity;
        public float sweetness;
        public float tannin;
        public float fizziness;
        public float acidity;
    }
}
