package actions;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of strings (such as the ids of the last feed items seen) kept in preferences under key as
 * one string, each item followed by the separator. The list is read when this is made; writers
 * lock on items.
 */
public class OtherUsersAction {
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;
    public final List<String> items = Collections.synchronizedList(new ArrayList<>());

    public OtherUsersAction(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
        String stored = preferences.getString(key, null);
        if (!TextUtils.isEmpty(stored)) {
            for (String item : TextUtils.split(stored, java.util.regex.Pattern.quote(separator))) {
                if (!item.isEmpty()) {
                    items.add(item);
                }
            }
        }
    }
}
