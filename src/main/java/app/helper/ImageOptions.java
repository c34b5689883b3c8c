package app.helper;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obsanix.lookme.R;

/**
 * Every option set shows the same placeholder for an empty uri, while loading and on failure,
 * and caches in memory and on disk. Only avatarOptions also rounds the picture (radius 360). The
 * fields are public static and not final, so reassigning one changes it for every caller.
 */
public class ImageOptions {
    /**
     * 头像缺省设置
     */
    public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_touxiang)
            .showImageOnLoading(R.drawable.default_touxiang)
            .showImageOnFail(R.drawable.default_touxiang)
            .displayer(new RoundedBitmapDisplayer(360))
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 尺寸为 355x180
     */
    public static DisplayImageOptions rectangle355x180Options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_rectangle_355_180)
            .showImageOnLoading(R.drawable.default_rectangle_355_180)
            .showImageOnFail(R.drawable.default_rectangle_355_180)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 尺寸为 355x182
     */
    public static DisplayImageOptions rectangle355x182Options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_rectangle_355_182)
            .showImageOnLoading(R.drawable.default_rectangle_355_182)
            .showImageOnFail(R.drawable.default_rectangle_355_182)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 尺寸为 370x190
     */
    public static DisplayImageOptions rectangle370x190Options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_rectangle_370_190)
            .showImageOnLoading(R.drawable.default_rectangle_370_190)
            .showImageOnFail(R.drawable.default_rectangle_370_190)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 尺寸为 375x272
     */
    public static DisplayImageOptions rectangle375x272Options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_rectangle_375_272)
            .showImageOnLoading(R.drawable.default_rectangle_375_272)
            .showImageOnFail(R.drawable.default_rectangle_375_272)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    /**
     * 尺寸为 230x230
     */
    public static DisplayImageOptions squareOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_square_230_230)
            .showImageOnLoading(R.drawable.default_square_230_230)
            .showImageOnFail(R.drawable.default_square_230_230)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
