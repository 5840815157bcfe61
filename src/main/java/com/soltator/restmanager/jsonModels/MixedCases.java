package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

// The offered cases: each merchant id with the contents of its case (see MixedCase.fromEntry)
public class MixedCases extends LinkedHashMap<String, List<MixedContent>> implements Serializable {
}
