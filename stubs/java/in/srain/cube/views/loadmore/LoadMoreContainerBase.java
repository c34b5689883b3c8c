// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): holds a list from XML and calls its LoadMoreHandler once each time the user's scroll comes to rest with the list's last item shown, or the footer is tapped, until loadMoreFinish.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.srain.cube.util.LocalDisplay;

public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private AbsListView list;
    private LoadMoreHandler handler;
    private TextView footer;
    private boolean loading;
    private boolean hasMore = true;
    private boolean emptyResult;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The list child this container watches. */
    protected abstract AbsListView findList();

    /** Puts the footer view under the list's items. */
    protected abstract void addFooterView(View footer);

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        list = findList();
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                boolean cameToRest = state == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE;
                scrollState = state;
                if (cameToRest) {
                    checkEnd(view);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    /** Asks for more once each time the user's scroll comes to rest with the list's end shown. */
    private void checkEnd(AbsListView view) {
        int total = view.getCount();
        if (total > 0 && view.getLastVisiblePosition() >= total - 1) {
            loadMore();
        }
    }

    /** Asks for more if nothing is loading and more is to come. */
    private void loadMore() {
        if (handler == null || loading || !hasMore) {
            return;
        }
        loading = true;
        updateFooter();
        handler.onLoadMore(this);
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.emptyResult = emptyResult;
        this.hasMore = hasMore;
        updateFooter();
    }

    /** Adds the footer that tells whether more is loading or there is no more. */
    public void useDefaultFooter() {
        if (footer != null) {
            return;
        }
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(Color.GRAY);
        int pad = LocalDisplay.dp2px(12);
        footer.setPadding(pad, pad, pad, pad);
        // A tap on the footer is its own: it asks for more and never reaches the list's item listener.
        footer.setOnClickListener(v -> loadMore());
        addFooterView(footer);
        updateFooter();
    }

    private void updateFooter() {
        if (footer == null) {
            return;
        }
        if (loading) {
            footer.setText("Loading...");
        } else if (hasMore) {
            footer.setText("");
        } else {
            footer.setText(emptyResult ? "" : "No more");
        }
    }
}
