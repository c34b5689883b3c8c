// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the library's debug switches (CubeDebug), set by the app at start-up.
package in.srain.cube.util;

public class CubeDebug {

    /** Cache debugging. */
    public static boolean DEBUG_CACHE;
    /** Image debugging. */
    public static boolean DEBUG_IMAGE;
    /** Request debugging. */
    public static boolean DEBUG_REQUEST;
    /** Life-cycle debugging. */
    public static boolean DEBUG_LIFE_CYCLE;
}
