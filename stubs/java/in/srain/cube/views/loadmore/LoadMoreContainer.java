// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): a list container that asks for more items when its list is scrolled to the end.
package in.srain.cube.views.loadmore;

public interface LoadMoreContainer {

    void setLoadMoreHandler(LoadMoreHandler handler);

    /** The requested items arrived: emptyResult when there were none, hasMore when more may follow. */
    void loadMoreFinish(boolean emptyResult, boolean hasMore);
}
