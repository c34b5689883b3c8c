// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): library start-up (Cube); reads the display density for dp conversions.
package in.srain.cube;

import android.app.Application;

import in.srain.cube.util.LocalDisplay;

public class Cube {

    public static void onCreate(Application application) {
        LocalDisplay.init(application);
    }
}
