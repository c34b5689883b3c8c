/*
 * Orders cache keys by the text before their last underscore, so keys that differ only after it
 * compare as equal.
 */
package app.util;

import java.util.Comparator;

/**
 * Compares cache keys by their original key, ignoring the "_<width>x<height>" size part that
 * CacheKeys.buildKey appends, so the sizes of one picture count as equal.
 */
class CacheKeyComparator implements Comparator<String> {
    @Override
    public int compare(String key1, String key2) {
        return originalKey(key1).compareTo(originalKey(key2));
    }

    private static String originalKey(String key) {
        // A key with no underscore is compared whole; "a_b_100x50" reduces to "a_b".
        int end = key.lastIndexOf('_');
        return end < 0 ? key : key.substring(0, end);
    }
}
