package app.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;


/**
 * 缓存key操作工具类。
 */
public final class CacheKeys
{
    private static final String SEPARATOR = "_"; // 缓存key与尺寸信息之间的分隔字符
    private static final String SIZE_SEPARATOR = "x"; // 缓存尺寸信息中宽高的分隔字符

    private CacheKeys()
    {
        // 私有化构造方法以禁止实例化
    }

    /**
     * 拼接url与尺寸信息，组成新的缓存key
     *
     * @param originalKey 原始url
     * @param targetSize  被拼接的尺寸信息
     * @return 拼接后的新key
     * @see #SEPARATOR
     * @see #SIZE_SEPARATOR
     */
    public static String buildKey(String originalKey, ImageSize targetSize)
    {
        // For example, key "img" with a 100x80 size becomes "img_100x80".
        return new StringBuilder(originalKey).append(SEPARATOR).append(targetSize.getWidth()).append(SIZE_SEPARATOR)
                .append(targetSize.getHeight()).toString();
    }

    /**
     * 缓存key比较器
     *
     * @return 缓存key比较器接口-Comparator
     * @see CacheKeyComparator
     */
    public static Comparator<String> keyComparator()
    {
        return new CacheKeyComparator();
    }

    /**
     * 根据keyPrefix获取缓存库cacheBitmaps中所有以此为前缀的key所对应的value
     *
     * @param keyPrefix   缓存key的前缀
     * @param cacheBitmaps 缓存库
     * @return 获取到的所有以keyPrefix为前缀的key所对应的value集合
     */
    public static List<Bitmap> getBitmapsByPrefix(String keyPrefix, MemoryCache cacheBitmaps)
    {
        List<Bitmap> result = new ArrayList<>();
        // Matching is a plain startsWith, so prefix "img" also matches keys built from "img2". A
        // prefix ending in SEPARATOR limits the match to one original key.
        for (String key : cacheBitmaps.keys())
        {
            if (key.startsWith(keyPrefix))
            {
                result.add(cacheBitmaps.get(key));
            }
        }
        return result;
    }

    /**
     * 根据keyPrefix获取缓存库cacheBitmaps中所有以此为前缀的keys
     *
     * @param keyPrefix   缓存key的前缀
     * @param cacheBitmaps 缓存库
     * @return 获取到的所有以keyPrefix为前缀的缓存key集合
     */
    public static List<String> getKeysByPrefix(String keyPrefix, MemoryCache cacheBitmaps)
    {
        List<String> keys = new ArrayList<>();
        // This uses the same startsWith rule as getBitmapsByPrefix. The returned list is new on
        // each call.
        for (String key : cacheBitmaps.keys())
        {
            if (key.startsWith(keyPrefix))
            {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * 根据keyPrefix清除缓存库cacheBitmaps中所有以此为前缀的缓存记录
     *
     * @param keyPrefix   缓存key的前缀
     * @param cacheBitmaps 缓存库
     */
    public static void removeByPrefix(String keyPrefix, MemoryCache cacheBitmaps)
    {
        // Keys are collected first and removed in a second pass, so the cache is never changed
        // while its keys are being iterated.
        List<String> keys = new ArrayList<>();
        for (String key : cacheBitmaps.keys())
        {
            if (key.startsWith(keyPrefix))
            {
                keys.add(key);
            }
        }
        for (String key : keys)
        {
            cacheBitmaps.remove(key);
        }
    }
}
