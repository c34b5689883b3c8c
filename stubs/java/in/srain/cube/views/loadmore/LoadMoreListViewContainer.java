// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): load-more container around a ListView child from XML.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    private ListView listView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView findList() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                return listView;
            }
        }
        throw new IllegalStateException("LoadMoreListViewContainer needs a ListView child");
    }

    @Override
    protected void addFooterView(View footer) {
        listView.addFooterView(footer);
    }
}
