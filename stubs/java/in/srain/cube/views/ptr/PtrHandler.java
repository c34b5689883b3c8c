// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): what a pull-to-refresh frame asks and tells its owner.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Whether a downward pull may start now (usually: the content is scrolled to its top). */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** The user asked for a refresh; call frame.refreshComplete() when it is done. */
    void onRefreshBegin(PtrFrameLayout frame);
}
