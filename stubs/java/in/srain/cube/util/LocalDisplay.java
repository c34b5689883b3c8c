// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): dp to pixel conversion with the display density.
package in.srain.cube.util;

import android.content.Context;
import android.content.res.Resources;

public class LocalDisplay {

    private static float density;

    /** Takes the density from the context's display. */
    public static void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Falls back to the system density when init was never called; the library's LocalDisplay
        // keeps a density of 0 then.
        if (density == 0) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        return (int) (dp * density + 0.5f);
    }
}
