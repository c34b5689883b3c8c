package app.helper;

import com.obsanix.lookme.R;

/**
 * Every option set passes the same placeholder drawable to c, b and d, then calls b(true) and
 * c(true), and d() builds it. Only avatarOptions also adds az.d_2(360). The fields are public
 * static and not final, so reassigning one changes it for every caller.
 */
public class ImageOptions {
    /**
     * 头像缺省设置
     */
    public static ax.c_2 avatarOptions = new ax.c_2.a_2()
            .c(R.drawable.default_touxiang)
            .b(R.drawable.default_touxiang)
            .d(R.drawable.default_touxiang)
            .a(new az.d_2(360))
            .b(true)
            .c(true)
            .d();

    /**
     * 尺寸为 355x180
     */
    public static ax.c_2 rectangle355x180Options = new ax.c_2.a_2()
            .c(R.drawable.default_rectangle_355_180)
            .b(R.drawable.default_rectangle_355_180)
            .d(R.drawable.default_rectangle_355_180)
            .b(true)
            .c(true)
            .d();

    /**
     * 尺寸为 355x182
     */
    public static ax.c_2 rectangle355x182Options = new ax.c_2.a_2()
            .c(R.drawable.default_rectangle_355_182)
            .b(R.drawable.default_rectangle_355_182)
            .d(R.drawable.default_rectangle_355_182)
            .b(true)
            .c(true)
            .d();

    /**
     * 尺寸为 370x190
     */
    public static ax.c_2 rectangle370x190Options = new ax.c_2.a_2()
            .c(R.drawable.default_rectangle_370_190)
            .b(R.drawable.default_rectangle_370_190)
            .d(R.drawable.default_rectangle_370_190)
            .b(true)
            .c(true)
            .d();

    /**
     * 尺寸为 375x272
     */
    public static ax.c_2 rectangle375x272Options = new ax.c_2.a_2()
            .c(R.drawable.default_rectangle_375_272)
            .b(R.drawable.default_rectangle_375_272)
            .d(R.drawable.default_rectangle_375_272)
            .b(true)
            .c(true)
            .d();

    /**
     * 尺寸为 230x230
     */
    public static ax.c_2 squareOptions = new ax.c_2.a_2()
            .c(R.drawable.default_square_230_230)
            .b(R.drawable.default_square_230_230)
            .d(R.drawable.default_square_230_230)
            .b(true)
            .c(true)
            .d();
}
