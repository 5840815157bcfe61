package com.soltator.restmanager.jsonModels;

import api.ApiConfig;
import com.google.gson.Gson;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MixedCase implements Serializable {
    public double averageRating;
    public List<com.soltator.restmanager.jsonModels.MixedContent> contents;
    public long merchantId;
    public boolean qualifyFreeShipping;
    public double totalPrice;

    public MixedCase() {
    }

    // A case built from a merchant id and the contents offered for it
    public static MixedCase fromEntry(Map.Entry entry) {
        MixedCase mixedCase = new MixedCase();
        mixedCase.merchantId = Long.parseLong(String.valueOf(entry.getKey()));
        mixedCase.contents = (List<MixedContent>) entry.getValue();
        return mixedCase;
    }

    // The same bottles in the same quantities, in the same order
    public boolean sameContents(MixedCaseWithCosts other) {
        if (other == null || contents == null || other.contents == null || contents.size() != other.contents.size()) {
            return false;
        }
        Gson gson = ApiConfig.gson;
        return gson.toJson(contents).equals(gson.toJson(other.contents));
    }
}
