package app.util;

import java.io.File;

import diskcache.DiskCache;

/**
 * 缓存文件工具类。
 */
public final class CacheFiles
{
    private CacheFiles()
    {
        // 私有化构造方法以禁止实例化
    }

    /**
     * 根据key取缓存，返回缓存file或者get不到返回null
     *
     * @param key            the cached file name
     * @param cacheDirectory the cache storage
     * @return the file or null
     */
    public static File getCachedFile(String key, DiskCache cacheDirectory)
    {
        // A key can map to a path with no file on disk. Both that and a null from the cache give
        // null.
        File file = cacheDirectory.getFile(key);
        return file == null || !file.exists() ? null : file;
    }

    /**
     * 根据key删除缓存文件，返回boolean是否删除成功
     *
     * @param key 要删除的缓存的key
     * @param cacheDirectory 缓存文件的存储
     * @return true if the file is successfully deleted; false if the cache entry does not exist or
     * deletion failed.
     */
    public static boolean deleteCachedFile(String key, DiskCache cacheDirectory)
    {
        File file = cacheDirectory.getFile(key);
        // The order matters: delete runs only for an existing file, so a missing entry returns
        // false.
        return file != null && file.exists() && file.delete();
    }
}
