// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): LoadMoreHandler under its obfuscated name, bridged so implementers can be given to setLoadMoreHandler.
package in.srain.cube.views.loadmore;

public interface d_2 extends LoadMoreHandler {

    /** = onLoadMore */
    void a(a_2 container);

    @Override
    default void onLoadMore(LoadMoreContainer container) {
        a(container instanceof a_2 ? (a_2) container : null);
    }
}
