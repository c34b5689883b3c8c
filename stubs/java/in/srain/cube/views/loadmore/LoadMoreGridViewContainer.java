// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): load-more container around a GridViewWithHeaderAndFooter child from XML.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    private GridViewWithHeaderAndFooter gridView;

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView findList() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof GridViewWithHeaderAndFooter) {
                gridView = (GridViewWithHeaderAndFooter) getChildAt(i);
                return gridView;
            }
        }
        throw new IllegalStateException("LoadMoreGridViewContainer needs a GridViewWithHeaderAndFooter child");
    }

    @Override
    protected void addFooterView(View footer) {
        gridView.addFooterView(footer);
    }
}
