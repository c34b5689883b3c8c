// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): dp to pixel conversion (obfuscated name of LocalDisplay).
package in.srain.cube.util;

public class f_2 {

    public static int a(float dp) {
        return LocalDisplay.dp2px(dp);
    }
}
