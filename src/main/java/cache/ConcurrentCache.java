package cache;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small in-memory cache holding at most maxSize entries, each for ttlMillis after it was put.
 * Callers lock on the cache itself when they touch map directly.
 */
public class ConcurrentCache<K, V> {

    public final LinkedHashMap<K, V> map = new LinkedHashMap<>();
    private final Map<K, Long> putTimes = new HashMap<>();
    private final int maxSize;
    private final long ttlMillis;

    public ConcurrentCache(int maxSize, long ttlMillis) {
        this.maxSize = maxSize;
        this.ttlMillis = ttlMillis;
    }

    // An entry older than the time to live is dropped and reads as absent.
    public synchronized V get(K key) {
        Long putTime = putTimes.get(key);
        if (putTime == null || !map.containsKey(key)) {
            return null;
        }
        if (System.currentTimeMillis() - putTime > ttlMillis) {
            map.remove(key);
            putTimes.remove(key);
            return null;
        }
        return map.get(key);
    }

    // When full, the entry put longest ago makes room.
    public synchronized void put(K key, V value) {
        map.remove(key);
        map.put(key, value);
        putTimes.put(key, System.currentTimeMillis());
        while (map.size() > maxSize) {
            K eldest = map.keySet().iterator().next();
            map.remove(eldest);
            putTimes.remove(eldest);
        }
    }
}
