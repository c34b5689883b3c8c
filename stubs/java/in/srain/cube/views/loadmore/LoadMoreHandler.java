// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): told when a load-more container wants more items.
package in.srain.cube.views.loadmore;

public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer container);
}
