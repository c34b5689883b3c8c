package diskcache;

/**
 * One entry of a disk cache: what DiskCache hands out for a key and takes as a listener.
 */
public interface DiskEntry {
}
