// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): PtrDefaultHandler under its obfuscated name.
package in.srain.cube.views.ptr;

import android.view.View;

public abstract class c_2 extends PtrDefaultHandler {

    /** = checkContentCanBePulledDown */
    public static boolean b(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
