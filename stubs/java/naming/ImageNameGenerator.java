// Stand-in for the renamed Universal-Image-Loader disk cache file name generator: the real UIL Md5FileNameGenerator.
package naming;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

public class ImageNameGenerator extends Md5FileNameGenerator {
}
