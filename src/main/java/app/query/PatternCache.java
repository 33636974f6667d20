/*
 * Caches compiled regular expressions by source string so repeated patterns are compiled once. The
 * cache drops the least recently used entry once it holds more than its capacity.
 */
package app.query;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class PatternCache {

    private LruCache cache;

    public PatternCache(int capacity) {
        cache = new LruCache(capacity);
    }

    /**
     * A miss compiles and stores the pattern. Two threads missing at once may both compile, and
     * the later store replaces the earlier one.
     */
    public Pattern compile(String regex) {
        Pattern pattern = (Pattern) cache.lookup(regex);
        if (pattern == null) {
            pattern = Pattern.compile(regex);
            cache.store(regex, pattern);
        }
        return pattern;
    }

    private static class LruCache {

        private int maxSize;
        private LinkedHashMap map;

        public LruCache(int max) {
            this.maxSize = max;
            // Access-ordered map that drops the least recently used entry once it grows past maxSize
            this.map = new LinkedHashMap(((max * 4) / 3) + 1, 0.75f, true) {

                @Override
                protected boolean removeEldestEntry(Map.Entry entry) {
                    // This runs after each put; the check lets the map hold exactly maxSize
                    // entries.
                    return size() > maxSize;
                }
            };
        }

        public synchronized Object lookup(Object key) {
            return map.get(key);
        }

        public synchronized void store(Object key, Object value) {
            map.put(key, value);
        }
    }
}
