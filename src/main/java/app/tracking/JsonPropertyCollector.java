/*
 * Copies each key/value pair it receives into the wrapped JSONObject, which trackEvent uses to
 * merge Analytics.globalProperties into an event.
 */
package app.tracking;

import android.util.Log;

import java.util.function.BiConsumer;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPropertyCollector implements BiConsumer {
    public final JSONObject target;

    @Override
    public final void accept(Object key, Object value) {
        JSONObject json = target;
        // Both arguments must be Strings or the cast throws; a failed put is logged and skipped.
        String str = (String) key;
        String str2 = (String) value;
        try {
            json.put(str, str2);
        } catch (JSONException e) {
            Log.e("b", "JSONException", e);
        }
    }

    public JsonPropertyCollector(JSONObject jSONObject) {
        target = jSONObject;
    }
}
