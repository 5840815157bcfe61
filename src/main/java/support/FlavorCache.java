package support;

import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import flavors.GroupedKeywordMap;

// The flavour keywords by group, and the ones that match the word being typed in a review note.
public final class FlavorCache {
    private static FlavorCache instance;

    public GroupedKeywordMap groupedKeywords;
    public int keywordCount;
    public ArrayList<FlavorKeywordAndGroup> keywordList = new ArrayList<>();

    public static synchronized FlavorCache getInstance() {
        if (instance == null) {
            instance = new FlavorCache();
        }
        return instance;
    }

    // Keeps the keywords whose name starts with the word being typed (the text's last word, when
    // the text does not end in a space); otherwise keeps none.
    public synchronized void setSearchText(String text) {
        ArrayList<FlavorKeywordAndGroup> matches = new ArrayList<>();
        String trimmed = text == null ? "" : text.replaceAll("\\s+$", "");
        String word = trimmed.substring(trimmed.lastIndexOf(' ') + 1).toLowerCase(Locale.ROOT);
        if (!word.isEmpty() && trimmed.length() == (text == null ? 0 : text.length()) && groupedKeywords != null) {
            for (Object item : groupedKeywords.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                for (Object keywordItem : (List) entry.getValue()) {
                    FlavorKeyword keyword = (FlavorKeyword) keywordItem;
                    if (keyword.name != null && keyword.name.toLowerCase(Locale.ROOT).startsWith(word)) {
                        matches.add(new FlavorKeywordAndGroup(keyword, (FlavorGroup) entry.getKey()));
                    }
                }
            }
        }
        keywordList = matches;
    }
}
