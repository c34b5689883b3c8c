package diskcache;

import java.io.File;
import java.io.IOException;

/**
 * 硬盘缓存接口
 */
public interface DiskCache {

    /**
     * 初始化
     */
    void initialize() throws IOException;

    /**
     * 获取硬盘缓存目录
     */
    File getDirectory();

    /**
     * 使用给定的键值，
     * 返回相应的硬盘条目实例。
     *
     * @param key 键值
     * @return 硬盘缓存条目
     */
    DiskEntry edit(String key) throws IOException;

    /**
     * 使用给定的键值，获取相应的硬盘缓存条目实例。
     *
     * @param key 键值
     * @return 缓存条目
     */
    DiskEntry get(String key) throws IOException;

    /**
     * The file that holds the entry for the key, or null.
     */
    File getFile(String key);

    /**
     * 判断给定的键值是否在缓存中存在对应条目
     *
     * @param key 键值
     * @return true，存在
     */
    boolean contains(String key);

    /**
     * 使用键值，删除一个已经存在的硬盘缓存条目
     *
     * @param key 键值
     * @return true，删除成功
     */
    boolean delete(String key) throws IOException;

    /**
     * 清理硬盘缓存
     */
    void flush() throws IOException;

    /**
     * 关闭硬盘缓存
     */
    void close() throws IOException;

    /**
     * 清空硬盘缓存
     */
    void clear() throws IOException;

    /**
     * 返回硬盘缓存最大尺寸，以字节为单位。
     */
    long maxSize();


    /**
     * 返回已使用的缓存个数
     */
    long size();

    /**
     * Listeners are DiskEntry instances, the same type edit and get return.
     */
    void addListener(DiskEntry listener);

    /**
     * Unlike addListener this may throw IOException, so callers must handle a failed removal.
     */
    void removeListener(DiskEntry listener) throws IOException;

    /**
     * Remove an element from the cache.
     *
     * @param key The key identifying the data to be removed.
     */
    void remove(String key);
}
