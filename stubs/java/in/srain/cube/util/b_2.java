// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the library's debug switches (CubeDebug), set by the app at start-up.
package in.srain.cube.util;

public class b_2 {

    /** Cache debugging. */
    public static boolean a;
    /** Image debugging. */
    public static boolean b;
    /** Request debugging. */
    public static boolean c;
    /** Life-cycle debugging. */
    public static boolean k;
}
