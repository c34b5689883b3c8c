// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the usual refresh check, "the content is scrolled to its top".
package in.srain.cube.views.ptr;

import android.view.View;
import android.widget.AbsListView;

public abstract class PtrDefaultHandler implements PtrHandler {

    /** True when content cannot scroll further up, so a downward pull belongs to the frame. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        if (content == null) {
            return true;
        }
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            return list.getChildCount() == 0
                    || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
        }
        return !content.canScrollVertically(-1);
    }

    /** The same check under the misspelled name one caller uses. */
    public static boolean checkContentCanBePullDown(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
