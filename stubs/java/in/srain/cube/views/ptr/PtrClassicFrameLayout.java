// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): the "classic" pull-to-refresh frame; the app always gives it its own header.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Names whose "last updated" time the classic header would show. This frame draws no classic
     * header (the app sets its own with setHeaderView), so there is nothing to show it on.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
    }
}
