// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): PtrHandler under its obfuscated names, bridged so implementers can be given to setPtrHandler.
package in.srain.cube.views.ptr;

import android.view.View;

public interface f_2 extends PtrHandler {

    /** = checkCanDoRefresh */
    boolean a(PtrFrameLayout frame, View content, View header);

    /** = onRefreshBegin */
    void a(PtrFrameLayout frame);

    @Override
    default boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return a(frame, content, header);
    }

    @Override
    default void onRefreshBegin(PtrFrameLayout frame) {
        a(frame);
    }
}
