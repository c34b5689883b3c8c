// Stand-in for cube-sdk / ultra-ptr (in.srain.cube): LoadMoreContainer under its obfuscated name.
package in.srain.cube.views.loadmore;

public interface a_2 extends LoadMoreContainer {
}
