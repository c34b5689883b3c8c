// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): a header view that follows the pull and the refresh of a PtrFrameLayout.
package in.srain.cube.views.ptr;

public interface PtrUIHandler {

    /** The content moved; offset is how far it is pulled down, headerHeight the header's height (px). */
    void onUIPositionChange(PtrFrameLayout frame, int offset, int headerHeight);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);
}
