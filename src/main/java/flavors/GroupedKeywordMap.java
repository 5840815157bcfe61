package flavors;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The flavour keywords of each flavour group, groups in the order they were added. */
public class GroupedKeywordMap extends LinkedHashMap<FlavorGroup, ArrayList<FlavorKeyword>> {
}
